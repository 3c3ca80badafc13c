/*
 * A command-line tool over the licence library that picks its mode from the first argument. With
 * no argument it prints this computer's three post ids. With create it builds and prints a key and
 * its description. With access it opens a BORNEO access key, and any other argument opens a
 * licence key. Those last two read a file when the argument names an existing one, and otherwise
 * take the text itself as the key.
 */
import fr.belvevik.quartis.licence.lib.InfoLicence;
import fr.belvevik.quartis.licence.lib.Licence;
import fr.belvevik.quartis.licence.lib.LicenceCreator;
import fr.belvevik.quartis.licence.lib.Module;
import fr.belvevik.quartis.licence.lib.NetworkInfo;
import fr.belvevik.quartis.licence.lib.licenceAccess.LicenceAccess;
import fr.belvevik.quartis.licence.lib.licenceAccess.LicenceAccessDelegate;
import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Licence keys, as a client application uses them (see README):
 *   (no argument)                                       this computer's post ids
 *   create NB_ATELIER NB_WEB ID_CLIENT ID_POST DUE_DATE [MODULE...]
 *                                                       a new key (DUE_DATE: yyyy-MM-dd, or "illimite")
 *   KEY_OR_FILE                                         opens a licence key
 *   access KEY_OR_FILE                                  opens an access (BORNEO) key
 */
public class LicenceExample {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("MAC address            : " + NetworkInfo.getMacAddress());
			System.out.println("calcNumID              : " + LicenceAccessDelegate.calcNumID());
			System.out.println("calcNumIDByNumSerieVolC: " + LicenceAccessDelegate.calcNumIDByNumSerieVolC());
		} else if (args[0].equals("create")) {
			List<Module> modules = new ArrayList<Module>();
			// Module codes are every argument after the due date, so a key may have none.
			for (int i = 6; i < args.length; i++) {
				modules.add(new Module(Integer.parseInt(args[i])));
			}
			// "illimite" gives the infinite due date. Anything else must be yyyy-MM-dd, which is
			// read as local midnight, or ParseException is thrown.
			Date dueDate = args[5].equals("illimite") ? Constants.DUE_DATE_INFINITE
					: new SimpleDateFormat("yyyy-MM-dd").parse(args[5]);
			// The counts and the client id must be decimal integers, or NumberFormatException is
			// thrown.
			InfoLicence info = new InfoLicence(Integer.parseInt(args[1]), Integer.parseInt(args[2]),
					Integer.parseInt(args[3]), args[4], modules, dueDate);
			System.out.println(new LicenceCreator().creationLicence(info));
			System.out.println(info.print());
		} else if (args[0].equals("access")) {
			File fichier = new File(args[1]);
			LicenceAccess licence = fichier.isFile() ? new LicenceAccess(fichier) : new LicenceAccess(args[1]);
			System.out.println("Status: " + licence.getLicenceStatus().name());
			// Unlike the licence branch, this one prints the decoded fields whatever the status.
			System.out.println("Type: " + licence.getTypeLicence() + ", client: " + licence.getIdClient()
					+ ", post: " + licence.getIdPost() + ", connections: " + licence.getNbConnAtelier() + " / "
					+ licence.getNbConnWeb() + ", due date: "
					+ (licence.isUnlimitedTime() ? "unlimited" : licence.getDueDate()));
		} else {
			File fichier = new File(args[0]);
			Licence licence = fichier.isFile() ? new Licence(fichier) : new Licence(args[0]);
			System.out.println("Status: " + licence.getLicenceStatus().name());
			// what the key grants is read from a valid key only
			if (licence.isValid()) {
				StringBuilder modules = new StringBuilder();
				for (Module m : licence.getListModulesAuthorized()) {
					modules.append(' ').append(m.getCodeModule());
				}
				System.out.println("Client: " + licence.getIdClient() + ", post: " + licence.getIdPost()
						+ ", connections: " + licence.getNbConnAtelier() + " / " + licence.getNbConnWeb()
						+ ", modules:" + modules + ", due date: "
						+ (licence.isUnlimitedTime() ? "unlimited" : licence.getDueDate()));
			}
		}
	}
}

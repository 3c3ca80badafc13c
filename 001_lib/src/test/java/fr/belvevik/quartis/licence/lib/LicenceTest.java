/*
 * Tests the licence round trip: LicenceCreator turns an InfoLicence into a hex key, and Licence
 * reads it back from a string or a file and checks it against this computer. Keys made for
 * postLocal() pass the post check, and those made for AUTRE_POSTE fail it. One test pins the exact
 * layout of a key; the others change one thing at a time and expect the matching LicenceStatus.
 */
package fr.belvevik.quartis.licence.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/** Due date one year ahead, to the second (the key keeps seconds only) */
	private static final Date FUTUR = new Date((System.currentTimeMillis() / 1000 + 365L * 24 * 3600) * 1000);
	/**
	 * Twelve hex digits, used as a post other than this computer's.
	 */
	private static final String AUTRE_POSTE = "001122334455";

	private static String postLocal() throws Exception {
		// The MAC address without its dashes, which is the form the key stores and getIdPost()
		// gives back.
		return NetworkInfo.getMacAddress().replace("-", "");
	}

	private static InfoLicence info(String idPost, Date dueDate) {
		// Each key here grants 4 'Atelier' and 12 'Web' connections, client 300, and modules 3
		// then 17.
		return new InfoLicence(4, 12, 300, idPost, Arrays.asList(new Module(3), new Module(17)), dueDate);
	}

	private static String cle(String idPost, Date dueDate) {
		return new LicenceCreator().creationLicence(info(idPost, dueDate));
	}

	@Test
	public void creationLicenceLaysOutEachFieldThenTheChecksum() {
		// 1st January 2030 = 0x70DBD880 seconds
		String key = cle(AUTRE_POSTE, new Date(1893456000000L));

		// lengths (1, 1, 3, 2, 8), 4, 12, 300, the post, modules 3 and 17 on 2 digits, the due date
		String sansSomme = "11328" + "4" + "C" + "12C" + AUTRE_POSTE + "0311" + "70DBD880";
		// The key is that prefix plus exactly three checksum characters, all of it upper-case hex.
		assertEquals(sansSomme.length() + 3, key.length());
		assertTrue(key.startsWith(sansSomme));
		assertTrue(key.matches("[0-9A-F]+"));
	}

	@Test
	public void licenceForThisPostIsValidAndGivesWhatItGrants() throws Exception {
		Licence licence = new Licence(cle(postLocal(), FUTUR));

		assertTrue(licence.isValid());
		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, licence.getLicenceStatus());
		assertEquals(300, licence.getIdClient());
		assertEquals(postLocal(), licence.getIdPost());
		assertEquals(4, licence.getNbConnAtelier());
		assertEquals(12, licence.getNbConnWeb());
		assertEquals(2, licence.getListModulesAuthorized().size());
		// Index 1 holds 17, so the order in which the modules are given is kept.
		assertEquals(17, licence.getListModulesAuthorized().get(1).getCodeModule());
		// This is equal only because FUTUR carries no milliseconds.
		assertEquals(FUTUR, licence.getDueDate());
		assertFalse(licence.isUnlimitedTime());
	}

	@Test
	public void licenceFileIsReadFromItsFirstLineFormatted() throws Exception {
		// Lower case, a dash after 8 characters, a space after 16 and a second line: Licence(File)
		// is expected to read only the first line and to ignore case and separators.
		String key = cle(postLocal(), FUTUR).toLowerCase();
		File fichier = dossier.newFile("cle.txt");
		String ligne = key.substring(0, 8) + "-" + key.substring(8, 16) + " " + key.substring(16);
		Files.write(fichier.toPath(), (ligne + "\nautre ligne\n").getBytes(StandardCharsets.UTF_8));

		Licence licence = new Licence(fichier);

		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, licence.getLicenceStatus());
		assertEquals(300, licence.getIdClient());
	}

	@Test
	public void printDescribesTheLicence() {
		String texte = info(AUTRE_POSTE, new Date(1893456000000L)).print();
		assertTrue(texte.contains("'Atelier' simultannées autorisées:4"));
		assertTrue(texte.contains("'Web' simultannées autorisées:12"));
		assertTrue(texte.contains("(au sens entreprise):300"));
		assertTrue(texte.contains("(au sens serveur):" + AUTRE_POSTE));
		assertTrue(texte.contains("Nombre de modules autorisés:2"));
		assertTrue(texte.contains("Code du module 2:17"));
		assertTrue(texte.contains("licence:" + new Date(1893456000000L)));

		// The universal post and the infinite date print as labels rather than as values.
		texte = info(Constants.ID_POST_UNIVERSAL, Constants.DUE_DATE_INFINITE).print();
		assertTrue(texte.contains("Id Poste Universel (multi-poste)"));
		assertTrue(texte.contains("Date d'expiration Illimité"));
	}

	@Test
	public void eachFailingCheckGivesItsStatus() throws Exception {
		String valide = cle(postLocal(), FUTUR);
		char dernier = valide.charAt(valide.length() - 1);
		// The last character is part of the checksum; swapping it between '0' and '1' always
		// changes it and keeps the key hex.
		String mauvaiseSomme = valide.substring(0, valide.length() - 1) + (dernier == '0' ? '1' : '0');
		Date passee = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);

		assertStatus(LicenceStatus.LICENCE_STATUS_CHECK_SUM_ERROR, mauvaiseSomme);
		assertStatus(LicenceStatus.LICENCE_STATUS_DATE_VALID_ERROR, cle(postLocal(), passee));
		assertStatus(LicenceStatus.LICENCE_STATUS_ID_POST_ERROR, cle(AUTRE_POSTE, FUTUR));
		// the date is checked before the post
		assertStatus(LicenceStatus.LICENCE_STATUS_DATE_VALID_ERROR, cle(AUTRE_POSTE, passee));
	}

	private static void assertStatus(LicenceStatus attendu, String key) {
		Licence licence = new Licence(key);
		assertEquals(attendu, licence.getLicenceStatus());
		// Every failing status must also make isValid() false.
		assertFalse(licence.isValid());
	}

	@Test
	public void universalPostAndUnlimitedDateAreValidEverywhere() {
		Licence licence = new Licence(cle(Constants.ID_POST_UNIVERSAL, Constants.DUE_DATE_INFINITE));

		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, licence.getLicenceStatus());
		assertTrue(licence.isUnlimitedTime());
		// An unlimited licence gives null as its due date.
		assertNull(licence.getDueDate());
	}
}

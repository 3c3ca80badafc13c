/*
 * Tests access keys. The plain text is made of a type (1 character), counts (15), a client (4
 * digits), a post (9) and a ddMMyyyy date (8). LicenceAccessDelegate.checkSumming adds a
 * three-digit checksum, LicenceAccessDecryptage.encrypt encodes the result, and LicenceAccess
 * decodes it from a string or a file. Valid keys here use calcNumID(), the volume C: id or the
 * universal Borneo id as post. Failing checks give a LicenceStatus, and malformed keys throw
 * LicenceAccessException.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.belvevik.quartis.licence.lib.LicenceStatus;
import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceAccessTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * 31 December 2099, which new Date(199, 11, 31) also gives, since years count from 1900 and
	 * months from 0.
	 */
	private static final String FUTUR = "31122099";
	/**
	 * For type 3: 4 digits of 'Atelier' connections (5), 4 of 'Web' connections (10), then 7 more
	 * characters, 15 in all.
	 */
	private static final String CHAMPS_BORNEO = "0005" + "0010" + "0000000";

	/** The 37 leading characters, then the checksum, then the encoding */
	private static String cle(String type, String champs, String idPost, String date) {
		// With client 0042, the plain text is 1 + 15 + 4 + 9 + 8 = 37 characters.
		String sansSomme = type + champs + "0042" + idPost + date;
		return new LicenceAccessDecryptage().encrypt(LicenceAccessDelegate.getInstance().checkSumming(sansSomme));
	}

	private static String cleBorneo(String idPost, String date) {
		// Type 3 decodes as BORNEO.
		return cle("3", CHAMPS_BORNEO, idPost, date);
	}

	@Test
	public void accessKeyIsDecodedIntoItsFields() throws Exception {
		String key = cleBorneo("123456789", FUTUR).toLowerCase();
		// Lower case and a dash after 20 characters, both of which the decoder is expected to
		// accept.
		LicenceAccess licence = new LicenceAccess(key.substring(0, 20) + "-" + key.substring(20));

		assertEquals(5, licence.getNbConnAtelier());
		assertEquals(10, licence.getNbConnWeb());
		assertEquals(42, licence.getIdClient());
		assertEquals("123456789", licence.getIdPost());
		assertEquals(new Date(199, 11, 31), licence.getDueDate());
		assertFalse(licence.isUnlimitedTime());
		assertEquals("BORNEO", licence.getTypeLicence());
	}

	@Test
	public void accessKeyFileDropsTheLicencePrefixOfLicenceCfg() throws Exception {
		// For a file named BorneoLicence.cfg, the leading "LICENCE " is expected to be dropped. In
		// Borneo.cfg the same line is kept whole, and its extra characters raise
		// LicenceAccessLengthException.
		String contenu = "LICENCE " + cleBorneo(LicenceAccessDelegate.calcNumID(), FUTUR) + "\n";
		File cfg = dossier.newFile("BorneoLicence.cfg");
		Files.write(cfg.toPath(), contenu.getBytes(StandardCharsets.UTF_8));

		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, new LicenceAccess(cfg).getLicenceStatus());

		// any other file keeps the line as it is
		File autre = dossier.newFile("Borneo.cfg");
		Files.write(autre.toPath(), contenu.getBytes(StandardCharsets.UTF_8));
		try {
			new LicenceAccess(autre);
			fail();
		} catch (LicenceAccessLengthException e) {
			// attendu
		}
	}

	@Test
	public void accessKeyForThisPostIsValid() throws Exception {
		LicenceAccess licence = new LicenceAccess(cleBorneo(LicenceAccessDelegate.calcNumID(), FUTUR));

		assertTrue(licence.isValid());
		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, licence.getLicenceStatus());
	}

	@Test
	public void postIdsComeFromThisComputer() throws Exception {
		String numId = LicenceAccessDelegate.calcNumID();
		boolean carteTrouvee = false;
		for (NetworkInterface carte : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = carte.getHardwareAddress();
			if (mac != null) {
				StringBuilder hexa = new StringBuilder();
				for (byte b : mac) {
					hexa.append(String.format("%02X", b));
				}
				// calcNumID() must be the end of the hex MAC address of at least one card on this
				// computer.
				carteTrouvee |= hexa.toString().endsWith(numId);
			}
		}
		assertEquals(9, numId.length());
		assertTrue(carteTrouvee);

		// The volume C: id is A followed by eight upper-case hex digits.
		assertTrue(LicenceAccessDelegate.calcNumIDByNumSerieVolC().matches("A[0-9A-F]{8}"));
	}

	@Test
	public void printDescribesTheAccessLicence() throws Exception {
		String texte = new InfoLicenceAccess(3, 5, 10, 42, "123456789", new Date(199, 11, 31)).print();
		assertTrue(texte.contains("Type de l'application :3:BORNEO"));
		assertTrue(texte.contains("'Atelier' simultannées autorisées:5"));
		assertTrue(texte.contains("'Web' simultannées autorisées:10"));
		assertTrue(texte.contains("(au sens entreprise):42"));
		assertTrue(texte.contains("(au sens serveur):123456789"));
		assertTrue(texte.contains("licence:" + new Date(199, 11, 31)));

		texte = new InfoLicenceAccess(3, 5, 10, 42, Constants.ID_POST_UNIVERSAL_ACCESS_BORNEO,
				(Date) Constants.DUE_DATE_INFINITE_ACCESS).print();
		assertTrue(texte.contains("Id Poste Universel (multi-poste)"));
		assertTrue(texte.contains("Date d'expiration Illimité"));
	}

	@Test
	public void eachFailingCheckGivesItsStatus() throws Exception {
		String poste = LicenceAccessDelegate.calcNumID();
		String sansSomme = "3" + CHAMPS_BORNEO + "0042" + poste + FUTUR;
		String somme = LicenceAccessDelegate.getInstance().checkSumming(sansSomme).substring(37);
		// The checksum is the three digits after the first 37. Adding 1 modulo 1000 always changes
		// it (999 becomes 000), and the text is encoded as is, without checkSumming.
		String autreSomme = String.format("%03d", (Integer.parseInt(somme) + 1) % 1000);
		String mauvaiseSomme = new LicenceAccessDecryptage().encrypt(sansSomme + autreSomme);

		assertStatus(LicenceStatus.LICENCE_STATUS_CHECK_SUM_ERROR, mauvaiseSomme);
		// A type 1 key with these counts, for this post, is expected to fail on its type.
		assertStatus(LicenceStatus.LICENCE_STATUS_TYPE_ERROR, cle("1", "005010000000000", poste, FUTUR));
		// 1 January 2001 is in the past, and 123456789 is taken as another computer's post.
		assertStatus(LicenceStatus.LICENCE_STATUS_DATE_VALID_ERROR, cleBorneo(poste, "01012001"));
		assertStatus(LicenceStatus.LICENCE_STATUS_ID_POST_ERROR, cleBorneo("123456789", FUTUR));
	}

	private static void assertStatus(LicenceStatus attendu, String key) throws Exception {
		LicenceAccess licence = new LicenceAccess(key);
		assertEquals(attendu, licence.getLicenceStatus());
		assertFalse(licence.isValid());
	}

	@Test
	public void volumeCAndUniversalBorneoIdsAreValidPosts() throws Exception {
		String volC = LicenceAccessDelegate.calcNumIDByNumSerieVolC();
		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, new LicenceAccess(cleBorneo(volC, FUTUR)).getLicenceStatus());

		LicenceAccess universelle = new LicenceAccess(cleBorneo(Constants.ID_POST_UNIVERSAL_ACCESS_BORNEO, "28074720"));
		assertEquals(LicenceStatus.LICENCE_STATUS_VALID, universelle.getLicenceStatus());
		// The universal Borneo post with this date string is expected to be both valid and
		// unlimited.
		assertTrue(universelle.isUnlimitedTime());
	}

	@Test
	public void typeOneKeyHasThreeDigitCounts() throws Exception {
		// Type 1 reads each count on three digits, so 005 and 010 give 5 and 10, and the type
		// reads as SFAO.
		LicenceAccess licence = new LicenceAccess(cle("1", "005010999999999", "123456789", FUTUR));

		assertEquals(5, licence.getNbConnAtelier());
		assertEquals(10, licence.getNbConnWeb());
		assertEquals(42, licence.getIdClient());
		assertEquals("SFAO", licence.getTypeLicence());
	}

	@Test
	public void badKeysAreRefused() throws Exception {
		String key = cleBorneo("123456789", FUTUR);
		try {
			// A key one character short raises the length exception. At the right length, a
			// non-hex first character or the count 000A raises another LicenceAccessException.
			new LicenceAccess(key.substring(1));
			fail();
		} catch (LicenceAccessLengthException e) {
			// attendu
		}
		try {
			new LicenceAccess("G" + key.substring(1));
			fail();
		} catch (LicenceAccessException e) {
			assertNotEquals(LicenceAccessLengthException.class, e.getClass());
		}
		// a count that is not a number
		try {
			new LicenceAccess(cle("3", "000A0010" + "0000000", "123456789", FUTUR));
			fail();
		} catch (LicenceAccessException e) {
			assertNotEquals(LicenceAccessLengthException.class, e.getClass());
		}
	}
}

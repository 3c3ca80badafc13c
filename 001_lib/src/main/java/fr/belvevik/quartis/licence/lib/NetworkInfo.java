package fr.belvevik.quartis.licence.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class NetworkInfo {

	/**
	 * @return l'adresse MAC de la carte réseau du nom d'hôte de ce poste (ex : 02-FC-00-00-00-01)
	 */
	public static String getMacAddress() throws IOException {
		InetAddress ip = InetAddress.getLocalHost();
		NetworkInterface network = NetworkInterface.getByInetAddress(ip);
		byte[] mac = network.getHardwareAddress();

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
		}
		return sb.toString();
	}

	/**
	 * @return le numéro de série du volume C: donné par "cmd /c vol C:" (ex : 1A2B-3C4D)
	 */
	public static String getNumeSerieVolC() throws IOException {
		Process process = new ProcessBuilder("cmd", "/c", "vol", "C:").start();
		String derniereLigne = "";
		try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			String ligne;
			while ((ligne = br.readLine()) != null) {
				if (!ligne.trim().isEmpty()) {
					derniereLigne = ligne.trim();
				}
			}
		}
		// Le numéro de série termine la dernière ligne
		return derniereLigne.substring(derniereLigne.lastIndexOf(' ') + 1);
	}
}

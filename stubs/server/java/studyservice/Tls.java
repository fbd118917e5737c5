package studyservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The certificate the service ends TLS with: made once per JVM by the JDK's keytool in a temporary
 * folder, for every host the app's code names, and trusted through javax.net.ssl.trustStore (set
 * here, before the JVM's first TLS use).
 */
final class Tls {
	/** The hosts named in the app's code (https or not: answers may link any of them). */
	private static final String[] HOSTS = { "*.example", "v.studyapp.example", "v.app.example", "media.example",
			"passport.studyapp.example", "api.example", "v.learnsite.example", "v.branovia.com",
			"passport.study-portal.example", "passport.app.example", "api.app.example", "v.edu-app.example",
			"passport.service.example", "passport.lumen.example", "v.learnapp.example", "api.spoken.example",
			"www.studyapp.example", "www.study-portal.example", "www.site.example", "v.wordapp.example",
			"v.tutorapp.example", "v.study.example", "v.spoken.example", "v.lumen.example", "v.lessons.example",
			"v.example", "v.demo.example", "shop.example", "passport.edu-app.example", "app.example",
			"api.weixin.qq.com", "api.weibo.com" };
	private static final String PASSWORD = "studyservice";

	private Tls() {
	}

	/**
	 * The server's TLS context, from the first provider of "TLS": inside Robolectric that is Conscrypt
	 * (the JDK's own engine cannot start once Conscrypt comes first), elsewhere the JDK's.
	 */
	static SSLContext serverContext() throws IOException {
		File dir = folder();
		try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD.toCharArray());
			KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
			factory.init(keys, PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** The key folder of this JVM (its path is kept in a system property, so every class loader finds it). */
	private static synchronized File folder() throws IOException {
		String known = System.getProperty("studyservice.tls");
		if (known != null && new File(known, "trust.p12").isFile()) {
			return new File(known);
		}
		File dir = Files.createTempDirectory("studyservice-tls").toFile();
		StringBuilder san = new StringBuilder("SAN=");
		for (String host : HOSTS) {
			san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
		}
		keytool(dir, "-genkeypair", "-alias", "service", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=study service stand-in", "-ext", san.toString(), "-keystore", "server.p12",
				"-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
		keytool(dir, "-exportcert", "-alias", "service", "-keystore", "server.p12", "-storepass", PASSWORD, "-file",
				"server.cer");
		keytool(dir, "-importcert", "-noprompt", "-alias", "service", "-file", "server.cer", "-keystore", "trust.p12",
				"-storetype", "PKCS12", "-storepass", PASSWORD);
		dir.deleteOnExit();
		for (File made : dir.listFiles()) {
			made.deleteOnExit();
		}
		System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("studyservice.tls", dir.getPath());
		return dir;
	}

	private static void keytool(File dir, String... args) throws IOException {
		List<String> command = new ArrayList<>();
		command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		try {
			if (process.waitFor() != 0) {
				throw new IOException("keytool failed: " + output);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}
}

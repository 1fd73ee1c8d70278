/*
 * Gives tests the stub content server's local addresses and starts that server on a content
 * folder. The port is read from the mcd3.port system property each time it is needed.
 */
package com.sollavan.mcd3_53;

import java.io.File;
import java.io.IOException;

import stubserver.ContentServer;

/**
 * The content server stand-in on this machine for a test, on the port that the build points the
 * client's server addresses at; each test starts its own server there on its own content folder.
 */
public final class TestServer {
	private TestServer() {
	}

	/** The port the build gives the client's server addresses (pom.xml, mcd3.port). */
	public static int port() {
		// Integer.getInteger gives null when mcd3.port is unset or not a number, and unboxing that
		// null to int throws NullPointerException.
		return Integer.getInteger("mcd3.port");
	}
	/** The address of a file the server serves from its content folder. */
	public static String url(String path) {
		return "http://127.0.0.1:" + port() + "/" + path;
	}

	/** The SOAP address that page JSON names as its submitURL. */
	public static String soapUrl() {
		return "http://127.0.0.1:" + port() + "/cms/content.ws";
	}

	public static ContentServer start(File contentFolder) {
		// Created first, so a test that wrote no content still hands the server an existing
		// folder; mkdirs does nothing when the folder is already there.
		contentFolder.mkdirs();
		try {
			return ContentServer.start(contentFolder, port());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

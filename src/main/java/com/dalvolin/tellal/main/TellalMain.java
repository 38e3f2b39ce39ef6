package com.dalvolin.tellal.main;

import com.dalvolin.tellal.TellalBuilder;
import com.dalvolin.tellal.TellalFactory;

import java.security.NoSuchAlgorithmException;

import javax.swing.JPanel;

public class TellalMain {

    public static void main(String[] args) throws InstantiationException, IllegalAccessException,
	    ClassNotFoundException {

	// The braced date patterns here keep to the characters the factory accepts inside braces; a
	// '-' there would leave the braces unparsed. stacktrace(10) prints up to ten frames, and
	// the order inside %exception braces sets the output order.
	TellalBuilder.create().registerFileAppender(
		"%T %d{dd/MM/yyyy HH:mm:ss} [%th] : Owner:%o %m %exception{type msg stacktrace(10)}",
		"logs/ETKK-%d{ddMMyyyyHHmmss}.log", "INFO", "WARNING", "ERROR", "DEBUG", "VERBOSE", "NOTIFY")
		.registerConsoleAppender(System.out,
			"%T %d{dd/MM/yyyy HH:mm:ss} Owner:%o %m %exception{stacktrace(3) type msg}", "INFO", "WARNING",
			"DEBUG", "VERBOSE", "NOTIFY")
		.registerConsoleAppender(System.err, "%T %d{dd/MM/yyyy HH:mm:ss} Owner:%o %m %exception{type msg}",
			"ERROR")
		.registerPopupNotifier("%exception{type} %m", "NOTIFY").build();

	TellalFactory.getTellal().error("Jane", new Exception("Doe!"));

	TellalFactory.getTellal().notify("Ooops", new JPanel(), new NullPointerException("foo bar"));

	TellalFactory.getTellal().info("Heeeeyyy", new NoSuchAlgorithmException("ACAYIP BIR HATA"));
    }
}

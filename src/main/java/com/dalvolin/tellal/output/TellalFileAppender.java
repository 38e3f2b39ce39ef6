package com.dalvolin.tellal.output;

import com.dalvolin.tellal.DynamicParameters;
import com.dalvolin.tellal.configuration.TellalMessageParser;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

/**
 * Appends each message that passes the filter to the given file as one parsed line.
 */
public class TellalFileAppender extends TellalMessageProcessor {

    private String fileName;
    private BufferedWriter writer;

    public TellalFileAppender(TellalMessageParser parser, TellalMessageFilter filter, String fileName) {
        super(parser, filter);
        this.fileName = fileName;
    }

    @Override
    protected boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id, Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
        // A failure, a file that could not be opened included, is printed and reported as false.
        try {
            writer.write(parser.parse(time, owner, type, tag, id, level, severity, message, dynamicParameters));
            writer.newLine();
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the file for appending, creating missing parent folders.
     */
    @Override
    public void onCreate() {
        try {
            Path path = Paths.get(fileName).toAbsolutePath();
            Files.createDirectories(path.getParent());
            writer = Files.newBufferedWriter(path, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

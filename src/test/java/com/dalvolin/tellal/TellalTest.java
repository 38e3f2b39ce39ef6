/*
 * Drives the static Tellal bridge through TellalBuilder. Each test builds a new set of appenders,
 * which replaces and destroys those of the previous build, then logs through a Tellal owned by
 * this class and reads what was printed. The tests cover routing by type, a dated file name,
 * message definitions with i18n and format arguments, and a custom processor's create, filter,
 * failure and destroy path. They also cover uncaught thread exceptions.
 */
package com.dalvolin.tellal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalvolin.tellal.configuration.TellalMessageParserFactory;
import com.dalvolin.tellal.message.MessageDefinition;
import com.dalvolin.tellal.output.TellalMessageProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// Each test fails after 10 s instead of hanging when the bridge stays locked.
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TellalTest {

	/**
	 * With this owner, %o prints the simple name TellalTest.
	 */
	private final Tellal tellal = TellalFactory.getTellal(TellalTest.class);

	/** The printed lines, each without the trailing spaces that the parser leaves. */
	static String lines(ByteArrayOutputStream buffer) {
		// split drops the empty piece after the last newline, so the joined result has no trailing
		// newline.
		return Arrays.stream(buffer.toString().split("\n")).map(String::trim).collect(Collectors.joining("\n"));
	}

	@Test
	void eachTypeReachesOnlyItsConsoleAppender() {
		Map<String, ByteArrayOutputStream> outs = new HashMap<>();
		TellalBuilder builder = TellalBuilder.create();
		// There is one appender per type, each filtered by its own type name, so every buffer
		// should get exactly its own two lines.
		for (String type : new String[] {"INFO", "DEBUG", "WARNING", "ERROR", "VERBOSE"}) {
			outs.put(type, new ByteArrayOutputStream());
			builder.registerConsoleAppender(new PrintStream(outs.get(type), true), "%T %o %m %exception{type msg}", type);
		}
		builder.build();

		// The $ in the text must come out unchanged, both in %m and in the exception message.
		tellal.info("cost $5");
		tellal.info("cost $5", new IllegalStateException("bad"));
		tellal.debug("cost $5");
		tellal.debug("cost $5", new IllegalStateException("bad"));
		tellal.warning("cost $5");
		tellal.warning("cost $5", new IllegalStateException("bad"));
		tellal.error("cost $5");
		tellal.error("cost $5", new IllegalStateException("bad"));
		tellal.verbose("cost $5");
		tellal.verbose("cost $5", new IllegalStateException("bad"));

		// The calls without an exception print no exception part and leave a trailing space, which
		// lines trims.
		outs.forEach((type, out) -> assertEquals(type + " TellalTest cost $5\n" + type
				+ " TellalTest cost $5 IllegalStateException bad", lines(out)));
	}

	@Test
	void fileAppenderWritesLinesAndIsClosedByTheNextBuild(@TempDir Path dir) throws IOException {
		// The logs folder does not exist yet and is created when the appender opens. The
		// %d{yyyyMMdd} in the name is replaced with the current date, which is why the path below
		// is built from LocalDate.now.
		TellalBuilder.create().registerFileAppender("%T %m", dir.resolve("logs/app-%d{yyyyMMdd}.log").toString(), "INFO").build();
		tellal.info("first");
		tellal.debug("skipped");
		tellal.info("second");

		// toRealPath resolves links, so this path can be compared with the targets of the
		// /proc/self/fd links.
		Path file = dir.resolve("logs/app-" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + ".log").toRealPath();
		// Only the INFO lines pass the filter, and each keeps the space that follows %m.
		assertEquals(Arrays.asList("INFO first ", "INFO second "), Files.readAllLines(file));
		assertTrue(isOpen(file));
		// An empty build destroys the previous appenders, and the file appender's onDestroy closes
		// its writer.
		TellalBuilder.create().build();
		assertFalse(isOpen(file));
	}

	private static boolean isOpen(Path file) throws IOException {
		// Each entry in /proc/self/fd is a link to a file that this process holds open, which
		// makes the check Linux only.
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.anyMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(file);
				} catch (IOException e) {
					// A descriptor can close between listing and reading, and it then counts as no
					// match.
					return false;
				}
			});
		}
	}

	@Test
	void messageDefinitionsAndFullLogEntries() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// This filter accepts every message, so all types, AUDIT included, reach this buffer.
		TellalBuilder.create().registerConsoleAppender(new PrintStream(out, true), "%T %o %t %i %l %s %m %exception{msg}",
				(owner, type, tag, id, level, severity, message) -> true).build();
		Map<String, String> texts = new HashMap<>();
		texts.put("greet", "Hello %s");
		texts.put("fail", "Failed");
		Function<String, String> i18n = texts::get;

		// The key greet is looked up through i18n and its %s is filled with Ann.
		tellal.info(new MessageDefinition("greet", i18n), "Ann");
		tellal.warning(new MessageDefinition("greet", i18n), "Bob");
		tellal.error(new MessageDefinition("fail", i18n), new IllegalStateException("bad"));
		// The definition's numbers show as id 1, level 2 and severity 3, its type is AUDIT, and
		// its key greet appears as the tag.
		tellal.log(new MessageDefinition(1, 2, 3, "AUDIT", "greet", i18n), "Cid");
		// The explicit owner replaces the class name, and the throwable is passed as the pair
		// PARAM_THROWABLE followed by its value.
		tellal.log("Auditor", "AUDIT", "tag", 7, 8, 9, "done", DynamicParameters.PARAM_THROWABLE, new Exception("why"));

		// A missing tag, id, level or severity leaves nothing in the line, which is why the first
		// three lines are shorter.
		assertEquals("INFO TellalTest Hello Ann\nWARNING TellalTest Hello Bob\nERROR TellalTest Failed bad\n"
				+ "AUDIT TellalTest greet 1 2 3 Hello Cid\nAUDIT Auditor tag 7 8 9 done why", lines(out));
	}

	@Test
	void customProcessorIsFilteredCreatedAndDestroyed() {
		List<String> events = new ArrayList<>();
		// The filter keeps only messages that start with keep, so "drop me" never reaches
		// doProcessMessage.
		TellalMessageProcessor processor = new TellalMessageProcessor(TellalMessageParserFactory.create("%T %m"),
				(owner, type, tag, id, level, severity, message) -> message.startsWith("keep")) {
			@Override
			protected boolean doProcessMessage(LocalDateTime time, String owner, String type, String tag, Integer id,
					Integer level, Integer severity, String message, DynamicParameters dynamicParameters) {
				// A message ending in boom throws from inside processing, and the exception
				// reaches the code that logged it.
				if(message.endsWith("boom")) {
					throw new IllegalStateException(message);
				}
				return events.add(parser.parse(time, owner, type, tag, id, level, severity, message, dynamicParameters));
			}

			@Override
			public void onCreate() {
				events.add("create");
			}

			@Override
			public void onDestroy() {
				events.add("destroy");
			}
		};
		// Building calls onCreate, which is why create is the first event.
		TellalBuilder.create().registerProcessor(processor).build();
		tellal.info("keep me");
		tellal.info("drop me");
		// A processor that throws must not leave the bridge locked for the next build.
		assertThrows(IllegalStateException.class, () -> tellal.info("keep boom"));
		// This empty build destroys the processor, so "keep late" is never recorded.
		TellalBuilder.create().build();
		tellal.info("keep late");

		// "keep boom" threw before it could be added, so only "keep me" appears between create and
		// destroy.
		assertEquals(Arrays.asList("create", "INFO keep me ", "destroy"), events);
	}

	@Test
	void uncaughtExceptionsAreLoggedAsErrors() throws InterruptedException {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		TellalBuilder.create().registerConsoleAppender(new PrintStream(err, true), "%T %o %m %exception{msg}", "ERROR").build();
		System.setProperty("tellal.hideUncaught", "true");
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("lost");
		}, "worker");
		worker.start();
		// The uncaught handler runs on the dying thread, so the line has been printed by the time
		// join returns.
		worker.join();

		// The handler logs with owner DefaultUncaughtExceptionHandler, the thread name worker, and
		// lost from %exception{msg}.
		assertEquals("ERROR DefaultUncaughtExceptionHandler Uncaught Exception in thread worker lost", lines(err));
	}
}

package com.dalvolin.tellal;

import com.dalvolin.tellal.output.TellalMessageProcessor;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

class TellalMessageBridge {
	static final TellalMessageBridge INST = new TellalMessageBridge();
	
	static {
		// Runs after INST is assigned, because the field precedes this block. These console
		// appenders stay active until another build() replaces them.
		TellalBuilder builder = TellalBuilder.create();
		builder.registerConsoleAppender(System.out, "%T %d{dd/MM/yyyy HH:mm:ss} [%th] %o : %m", "INFO", "DEBUG", "WARNING", "VERBOSE", "NOTIFY")
		.registerConsoleAppender(System.err, "%T %d{dd/MM/yyyy HH:mm:ss} [%th] %o : %m %exception{type msg}", "ERROR")
		.build();
	}
	
	private List<TellalMessageProcessor> processors;
	/**
	 * One permit serialises dispatch, processor changes and shutdown. It is not reentrant, so
	 * a processor logging through Tellal from its callbacks on the same thread blocks.
	 */
	private final Semaphore updateSemaphore = new Semaphore(1);
	
	private TellalMessageBridge(){
		this.processors = Collections.synchronizedList(new ArrayList<>());
		init();
	}
	
	void onMessage(LocalDateTime time, String owner, String type, String tag, Integer id
			, Integer level, Integer severity, String message, DynamicParameters dynamicParameters){
		beginTransaction();
		try {
			for(TellalMessageProcessor p : processors) {
				p.processMessage(time, owner, type, tag, id, level, severity
						, message
						, dynamicParameters);
			}
		} finally {
			endTransaction();
		}
	}
	
	/**
	 * onCreate runs before the processor can receive any message.
	 */
	void registerProcessor(TellalMessageProcessor p){
		p.onCreate();
		beginTransaction();
		this.processors.add(p);
		endTransaction();
	}
	
	void unregisterProcessor(TellalMessageProcessor p){
		// Removed first so that no message reaches it after onDestroy.
		beginTransaction();
		this.processors.remove(p);
		endTransaction();
		p.onDestroy();
	}

	void setProcessors(Collection<TellalMessageProcessor> processors) {
		beginTransaction();
		// Old processors are destroyed and new ones created while the permit is held, so no
		// message is dispatched between the two steps.
		destroyAll();
		this.processors = Collections.synchronizedList(new ArrayList<>(processors));
		createAll();
		endTransaction();
	}
	
	private void createAll() {
		for(TellalMessageProcessor p : processors) {
			p.onCreate();
		}
	}
	
	private void destroyAll() {
		for(TellalMessageProcessor p : processors) {
			p.onDestroy();
		}
	}
	
	private void beginTransaction() {
		updateSemaphore.acquireUninterruptibly();
	}
	
	private void endTransaction() {
		updateSemaphore.release();
	}
	
	private void init() {
		// We should put destroy method because some of processors open some streams and we must close they.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> destroy()));
		
		Tellal tellal = TellalFactory.getTellal("DefaultUncaughtExceptionHandler");
		String message = "Uncaught Exception in thread %s";
		Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
			// Setting tellal.hideUncaught to "true" suppresses only the stack trace on stderr; the
			// error is still logged.
			if(!"true".equals(System.getProperty("tellal.hideUncaught"))) {
				exception.printStackTrace();
			}
			
			tellal.error(String.format(message, thread.getName()), exception);
		});
	}
	
	/**
	 * Destroy the all processors on system shutdown.<br />
	 * Some of them have one or more open stream.
	 */
	private void destroy() {
		beginTransaction();
		for(TellalMessageProcessor p : processors) {
			p.onDestroy();
		}
		endTransaction();
	}
}

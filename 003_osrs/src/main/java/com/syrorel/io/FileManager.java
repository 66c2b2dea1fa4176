package com.syrorel.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.util.Logger;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.IntConverter;

/**
 * File input and output. Saves and deletes are queued and done in order on the FileManager
 * thread; flush() waits for the queue to empty. JSON is read with Gson and XML read and written
 * with XStream. In both, an int may be written as an item name, "ItemID.NAME".
 */
public class FileManager implements Runnable {
	
	private static final String ITEM_ID_PREFIX = "ItemID.";
	
	private static final Gson GSON;
	private static final XStream XSTREAM = new XStream();
	
	private static FileManager instance;
	
	private final LinkedList<FileRequest> requests = new LinkedList<>();
	private boolean busy;
	private int saved;
	private int deleted;
	private int failed;
	
	static {
		TypeAdapter<Integer> intAdapter = new TypeAdapter<Integer>() {
			
			@Override
			public void write(JsonWriter out, Integer value) throws IOException {
				out.value(value);
			}
			
			@Override
			public Integer read(JsonReader in) throws IOException {
				if (in.peek() == JsonToken.NULL) {
					in.nextNull();
					return null;
				}
				if (in.peek() == JsonToken.STRING) {
					return parseInt(in.nextString());
				}
				return in.nextInt();
			}
		};
		GSON = new GsonBuilder().registerTypeAdapter(int.class, intAdapter).registerTypeAdapter(Integer.class, intAdapter).create();
		
		// XStream refuses every type it was not told to allow; the program's own types are allowed.
		XSTREAM.allowTypesByWildcard(new String[] { "com.syrorel.**" });
		XSTREAM.registerConverter(new IntConverter() {
			
			@Override
			public Object fromString(String str) {
				return str.startsWith(ITEM_ID_PREFIX) ? ItemID.valueOf(str) : super.fromString(str);
			}
		});
	}
	
	private static int parseInt(String value) {
		return value.startsWith(ITEM_ID_PREFIX) ? ItemID.valueOf(value) : Integer.parseInt(value);
	}
	
	public static synchronized FileManager getInstance() {
		if (instance == null) {
			instance = new FileManager();
			Thread thread = new Thread(instance, "FileManager");
			thread.setDaemon(true);
			thread.start();
		}
		return instance;
	}
	
	@Override
	public void run() {
		try {
			while (true) {
				FileRequest request;
				synchronized (requests) {
					while (requests.isEmpty()) {
						requests.wait();
					}
					request = requests.removeFirst();
					busy = true;
				}
				handle(request);
				synchronized (requests) {
					busy = false;
					requests.notifyAll();
				}
			}
		} catch (InterruptedException e) {
			Logger.println("FileManager stopped");
		}
	}
	
	private void handle(FileRequest request) {
		try {
			File file = new File(request.path);
			if (request.bytes != null) {
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				Files.write(file.toPath(), request.bytes);
				saved++;
			} else {
				Files.deleteIfExists(file.toPath());
				deleted++;
			}
		} catch (Exception e) {
			failed++;
			Logger.error("FileManager: " + request.path + ": " + e.getMessage(), e);
		}
	}
	
	private void addRequest(FileRequest request) {
		synchronized (requests) {
			requests.add(request);
			requests.notifyAll();
		}
	}
	
	public void addSaveRequest(String path, byte[] bytes) {
		addRequest(new FileRequest(path, bytes));
	}
	
	public void addDeleteRequest(String path) {
		addRequest(new FileRequest(path, null));
	}
	
	/**
	 * Waits until every queued save and delete is done.
	 */
	public void flush() {
		synchronized (requests) {
			while (!requests.isEmpty() || busy) {
				try {
					requests.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
	
	public void printStats() {
		synchronized (requests) {
			Logger.println("FileManager: queued: " + requests.size() + "; saved: " + saved + "; deleted: " + deleted + "; failed: " + failed);
		}
	}
	
	/**
	 * True when the object, and everything it holds, can be written by Java serialization.
	 */
	public static boolean isSerializable(Object object) {
		try (ObjectOutputStream out = new ObjectOutputStream(OutputStream.nullOutputStream())) {
			out.writeObject(object);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * The object in Java serialization, or null when it can't be written.
	 */
	public static byte[] objectStreamBuffer(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
		return bytes.toByteArray();
	}
	
	/**
	 * The object read back from objectStreamBuffer's bytes; null for null or unreadable bytes.
	 */
	public static Object readObject(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}
	
	public static <T> T fromJson(String path, Class<T> type) {
		return fromJson(new File(path), type);
	}
	
	/**
	 * The file's JSON as type; null when the file is missing or can't be read as that type.
	 */
	public static <T> T fromJson(File file, Class<T> type) {
		if (!file.isFile()) {
			return null;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return GSON.fromJson(reader, type);
		} catch (Exception e) {
			Logger.error("FileManager: " + file + ": " + e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Names the element of the given class in XML, for saving and loading.
	 */
	public static void addXMLAlias(String name, Class<?> type) {
		XSTREAM.alias(name, type);
	}
	
	public static Object loadXML(String path) {
		return loadXML(new File(path));
	}
	
	/**
	 * The object in the XML file; null when the file is missing or can't be read.
	 */
	public static Object loadXML(File file) {
		if (!file.isFile()) {
			return null;
		}
		try {
			return XSTREAM.fromXML(file);
		} catch (Exception e) {
			Logger.error("FileManager: " + file + ": " + e.getMessage(), e);
			return null;
		}
	}
	
	public static void saveXML(String path, Object object) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			XSTREAM.toXML(object, writer);
		} catch (Exception e) {
			Logger.error("FileManager: " + path + ": " + e.getMessage(), e);
		}
	}
	
	public static void writeTextFile(String path, String[] lines) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Logger.error("FileManager: " + path + ": " + e.getMessage(), e);
		}
	}
	
	private static class FileRequest {
		
		private final String path;
		/** null for a delete. */
		private final byte[] bytes;
		
		private FileRequest(String path, byte[] bytes) {
			this.path = path;
			this.bytes = bytes;
		}
	}

}

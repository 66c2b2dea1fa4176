/*
 * Serves cache file requests. The session registers with CacheManager when built; decode turns
 * buffered 4-byte units into CacheRequests, the first unit being a version check. encode, given a
 * finished request, frames its data into the output and writes it. The cacheRequests list tracks
 * requests in flight and refuses duplicates once one is already listed; decode and encode both
 * change it.
 */
package com.syrorel.osrs.net;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.CacheRequest;
import com.syrorel.util.Logger;

import java.util.Arrays;
import java.util.Vector;

public class UpdateSession extends ServerSession
{
	/**
	 * Because the check uses >, the list can grow to 1025 entries before requests are refused.
	 */
	public static final int MAX_CONCURRENT_FILE_REQUESTS = 1024;
	public static final int MAX_PRIORITY = 1;

	private enum InputState
	{
		VERSION, FILE_REQUEST
	}

	private InputState inputState;
	private Vector<CacheRequest> cacheRequests;

	public UpdateSession(ServerSession session)
	{
		super(session);
		inputState = InputState.VERSION;
		cacheRequests = new Vector<>();
		CacheManager.getInstance().addSession(this);
	}

	public void decode(Stream stream)
	{
		// Nothing is read before 4 bytes are buffered; whole 4-byte units are then taken and a
		// trailing partial request stays buffered for the next read.
		stream.clear();
		synchronized (getInput())
		{
			if (getInput().available() < 4)
			{
				return;
			}
			// With 10 bytes buffered, count is 8, and the trailing 2 bytes are copied out and
			// appended again after the clear.
			int count = getInput().available() - getInput().available() % 4;
			stream.appendBytes(getInput().getArray(), getInput().getPosition(), count);
			byte[] remainder = Arrays.copyOfRange(getInput().getArray(), getInput().getPosition() + count,
					getInput().getPosition() + getInput().available());
			getInput().clear();
			getInput().appendBytes(remainder, 0, remainder.length);
		}
		// The first unit carries the version: 178 gets COMPLETED_REQUEST and any other value gets
		// OUT_OF_DATE. The session moves to file requests either way.
		if (inputState == InputState.VERSION)
		{
			inputState = InputState.FILE_REQUEST;
			getOutput().addByte(stream.getInt() != 178 ? ServerSessionHandler.OUT_OF_DATE : ServerSessionHandler.COMPLETED_REQUEST);
			write();
		}
		// Each unit is a priority byte, an index byte and a 2-byte file number.
		while (stream.available() >= 4)
		{
			int priority = stream.getUByte();
			int index = stream.getUByte();
			int file = stream.getUShort();
			if (priority > MAX_PRIORITY)
			{
				continue;
			}
			CacheRequest cacheRequest = new CacheRequest(this, index, file, priority);
			// A duplicate or an over-limit request is logged and stops this batch, so the units
			// after it are dropped.
			if (cacheRequests.size() > MAX_CONCURRENT_FILE_REQUESTS || cacheRequests.contains(cacheRequest))
			{
				Logger.println("[" + getRemoteAddress() + "] Bad cache request: " + index + ", " + file + ", "
						+ priority + ", " + cacheRequests.size() + ", " + cacheRequests.contains(cacheRequest));
				break;
			}
			cacheRequests.add(cacheRequest);
			CacheManager.getInstance().addCacheRequest(cacheRequest);
		}
	}

	public void encode(CacheRequest cacheRequest)
	{
		// The request is removed before the data check, so a request with null data still frees
		// its slot.
		synchronized (getInput())
		{
			cacheRequests.remove(cacheRequest);
		}
		int index = cacheRequest.getIndex();
		int file = cacheRequest.getFile();
		byte[] data = cacheRequest.getData();
		if (data == null)
		{
			return;
		}
		// Byte 0 is the compression flag and bytes 1-4 hold the length. With compression 4 extra
		// bytes are copied, so a length of 1000 copies 1004 bytes, and 1000 without it.
		int compression = data[0] & 0xFF;
		int length = ((data[1] & 0xFF) << 24) + ((data[2] & 0xFF) << 16) + ((data[3] & 0xFF) << 8) + (data[4] & 0xFF);
		byte[] array = new byte[compression != 0x0 ? length + 4 : length];
		System.arraycopy(data, 5, array, 0, array.length);
		Stream stream = new Stream(8 + array.length + array.length / 512 + 4);
		stream.addByte(index);
		stream.addShort(file);
		stream.addByte(compression);
		stream.addInt(length);
		// Data is split into 512-byte blocks, each following block prefixed by 0xFF
		int count = 8;
		for (byte value : array)
		{
			if (count == 512)
			{
				stream.addByte(0xFF);
				count = 1;
			}
			stream.addByte(value);
			count++;
		}
		getOutput().addBytes(stream.toByteArray());
		write();
	}
}

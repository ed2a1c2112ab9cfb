/*
 * Stores FileData on disk in an HTTP-like layout: "key:value" header lines, an empty line, then a
 * body encrypted with DES. The id of the key used is recorded in the headers under HEADER_DES_KEY.
 * read loads the whole file, passes it to RpcUtils.parseHttpStyleData to split the headers from
 * the body, then looks up the key by the stored id and decrypts the body. Both methods catch
 * exceptions and log them; write gives the caller no signal, while read returns null.
 */
package com.sysania.haidai.sample.data.core.rpc.security;

import com.sysania.haidai.sample.data.core.rpc.client.CipherUtil;
import com.sysania.haidai.sample.data.core.rpc.client.RpcUtils;
import com.sysania.haidai.sample.data.core.rpc.server.HttpRequestConstants;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncryptedFile {
	private static final Logger logger = LoggerFactory.getLogger(EncryptedFile.class);
	/**
	 * Maps a key id, as written into the file header, to its DES key bytes; read uses the stored
	 * id to pick the key, so files keep decrypting as long as their id stays in this map.
	 */
	private static final Map<String, byte[]> keyMap = new HashMap<String, byte[]>() {
		{
			put("1", new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 });
		}
	};
	/**
	 * The key id that write uses for every new file.
	 */
	private static final String CURRENT_KEY = "1";

	public static void write(final FileData fileData, final String toFile) {
		// A null target path or null FileData makes the call a silent no-op.
		if (toFile != null && fileData != null) {
			FileOutputStream stream = null;

			try {
				final File file = new File(toFile);
				final File parentFile = file.getParentFile();

				// Creates any missing parent directories so that the output stream can open the
				// path.
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				stream = new FileOutputStream(file);
				byte[] values = null;
				Map<String, Object> headers = fileData.headers;

				// Even without headers, a header block is written because the key id is always
				// added below.
				if (headers == null) {
					headers = new HashMap<String, Object>();
				}

				// When the caller supplied a header map, the key id is put into that same map, so
				// fileData.headers gains this entry as a side effect.
				headers.put(HttpRequestConstants.HEADER_DES_KEY, CURRENT_KEY);

				Object value;

				// Each header becomes one "key:value\n" line in the platform default charset, with
				// the value written through toString().
				for (String key : headers.keySet()) {
					value = headers.get(key);

					stream.write(key.getBytes());
					stream.write(":".getBytes());
					stream.write(value.toString().getBytes());
					stream.write("\n".getBytes());
				}

				// The empty line separates the header block from the body.
				stream.write("\n".getBytes());

				if (fileData.data != null) {
					byte[] key = keyMap.get(CURRENT_KEY);

					// With no key for CURRENT_KEY the body is written unencrypted, although the
					// header still names the key id.
					if (key != null) {
						values = CipherUtil.DESEncrypt(fileData.data, key);
					} else {
						values = fileData.data;
					}

					if (values != null) {
						stream.write(values);
					}
				}

				stream.flush();
				stream.close();
			} catch (Exception e) {
				logger.error("read", e);
				RpcUtils.closeQuietly(stream);
			}
		}
	}

	public static FileData read(final String file) {
		if (file == null) {
			return null;
		}

		FileData fileData = new FileData();
		byte[] headDataTmp = null;

		try {
			final File binFile = new File(file);

			// A missing or unreadable file, or one shorter than two bytes, yields null before any
			// read.
			if (!binFile.exists() || !binFile.canRead() || binFile.length() < 2) {
				return null;
			}

			// The whole file, headers and body together, is read into a single buffer sized from
			// its length.
			headDataTmp = new byte[(int) binFile.length()];

			DataInputStream stream = new DataInputStream(new FileInputStream(binFile));
			try {
				// readFully either fills the buffer or throws, so a file that shrinks after the
				// length check ends in the catch block and a null result.
				stream.readFully(headDataTmp);
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			logger.error("read", e);
			return null;
		}

		int headDataTmpLength = headDataTmp != null ? headDataTmp.length : 0;

		if (headDataTmpLength < 2) {
			return null;
		}

		Map<String, Object> headerMap = new HashMap<String, Object>();

		// The buffer goes to parseHttpStyleData, which fills headerMap; its return value becomes
		// the body.
		fileData.data = RpcUtils.parseHttpStyleData(headDataTmp, headerMap);
		fileData.headers = headerMap;

		// The key id counts only if it was stored as a String; a missing id leaves the body
		// exactly as read.
		String encryptVersion = fileData.getHeaderString(HttpRequestConstants.HEADER_DES_KEY);

		if (encryptVersion != null) {
			byte[] b = keyMap.get(encryptVersion);
			// The body is decrypted only when the id is known and the body is longer than two
			// bytes; an id absent from keyMap yields the undecrypted bytes.
			if (b != null && fileData.data != null && fileData.data.length > 2) {
				fileData.data = CipherUtil.DESDecrypt(fileData.data, b);
			}
		}

		return fileData;
	}
}

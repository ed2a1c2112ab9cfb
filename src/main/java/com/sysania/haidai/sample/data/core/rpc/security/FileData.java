/*
 * Mutable holder for a header map and body bytes that EncryptedFile writes and reads;
 * getHeaderString returns null unless the header value is a String.
 */
package com.sysania.haidai.sample.data.core.rpc.security;

import java.util.Map;

public class FileData {
	public Map<String, Object> headers;
	public byte[] data;

	public String getHeaderString(final String key) {
		if (headers == null) {
			return null;
		} else {
			Object obj = headers.get(key);

			if (obj != null && obj instanceof String) {
				return (String) obj;
			} else {
				return null;
			}
		}
	}
}

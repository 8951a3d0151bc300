/*
 * Sends a fixed byte array as an HTTP entity body, writing the whole array in one call and
 * reporting its length.
 */
package com.cyvorio.rc.modules.profile;

import com.solsabex.framework.http.EntityWriter;

import java.io.IOException;
import java.io.OutputStream;

class BytesContent implements EntityWriter {

    BytesContent(byte[] data) {
        this.data = data;
    }

    byte[] data;

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // Writes every byte in one call; a null array would throw here and in getLength.
        outputStream.write(data);
    }

    @Override
    public long getLength() {
        // The reported length always equals the number of bytes writeTo sends.
        return data.length;
    }
}

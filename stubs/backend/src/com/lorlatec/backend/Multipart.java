package com.lorlatec.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a multipart/form-data body: the part named data (JSON) and the file parts. */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\\s*\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static Request parse(StandInBackend backend, String contentType, byte[] body) throws IOException, ApiError {
        // Unlike the multipart format, which allows a quoted boundary, quotes here stay in the
        // boundary, as does any parameter after it.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String json = null;
        java.util.List<Object[]> fileParts = new java.util.ArrayList<>();
        // A delimiter matches anywhere in the body here, not only at the start of a line as the
        // multipart format requires.
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                fileParts.add(new Object[]{filename.group(1), content, name.find() ? name.group(1) : ""});
            } else if (name.find() && name.group(1).equals("data")) {
                json = new String(content, StandardCharsets.ISO_8859_1).trim();
            }
            pos = next;
        }
        if (json == null) {
            throw new ApiError("The form field data is missing");
        }
        Request request = new Request(backend, Request.json(json));
        for (Object[] part : fileParts) {
            request.keep((String) part[0], (byte[]) part[1]);
            request.fileParts.add((String) part[2]);
        }
        return request;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

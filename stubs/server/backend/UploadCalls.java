/*
 * Parses a multipart/form-data body by scanning its raw bytes for the boundary delimiter. It
 * reports the plain fields with their values and each file part with its name, type and byte size,
 * keeping none of the content. It refuses with 500 a body that has no boundary or no file part.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's part for the photo upload of JSWorkSheetAPI.uploadPhoto: the page passes
 * {@link #PATH} as its url, the app posts the page's params as multipart/form-data (base64 images
 * as JPEG files, other values as fields). The answer tells what arrived:
 * {"id":..,"fields":{name:[values]},"files":[{"field","name","type","size"}]}; a body that is not
 * multipart or carries no file is refused.
 */
class UploadCalls {

    static final String PATH = "/cscec-file/upload";

    static void register(Backend backend) {
        backend.signedIn.put(PATH, UploadCalls::upload);
    }

    private static Object upload(Backend.Call call) {
        Matcher boundary = call.type == null ? null
                : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(call.type);
        if (boundary == null || !call.type.startsWith("multipart/form-data") || !boundary.find()) {
            throw new Backend.Refusal(500, "没有收到图片");
        }
        JsonObject fields = new JsonObject();
        JsonArray files = new JsonArray();
        byte[] body = call.raw;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // CRLF before the delimiter
            String name = header(headers, "name=\"([^\"]*)\"");
            String fileName = header(headers, "filename=\"([^\"]*)\"");
            if (fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("field", name);
                file.addProperty("name", fileName);
                file.addProperty("type", header(headers, "(?i)Content-Type:\\s*(\\S+)"));
                file.addProperty("size", content.length);
                files.add(file);
            } else {
                if (!fields.has(name)) fields.add(name, new JsonArray());
                fields.getAsJsonArray(name).add(new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        if (files.size() == 0) throw new Backend.Refusal(500, "没有收到图片");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        answer.add("fields", fields);
        answer.add("files", files);
        return answer;
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

// Stand-in for the RxHttp library (not served here): a form request; url-encoded, or multipart
// as soon as a file is added.
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FormParam extends Param<FormParam> {

    /** Fields in order: value is a String or a File. */
    private final List<Object[]> fields = new ArrayList<>();
    private boolean multipart;

    public FormParam(String url, Method method) {
        super(url, method);
    }

    /**
     * A collection value adds the key once per element; null values are skipped.
     */
    @Override
    public FormParam add(String key, Object value) {
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                add(key, item);
            }
        } else if (value != null) {
            fields.add(new Object[]{key, String.valueOf(value)});
        }
        return this;
    }

    public FormParam addFile(String key, File file) {
        fields.add(new Object[]{key, file});
        multipart = true;
        return this;
    }

    public FormParam addFile(String key, List<? extends File> files) {
        for (File file : files) {
            addFile(key, file);
        }
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        if (!multipart) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Object[] field : fields) {
                builder.add((String) field[0], (String) field[1]);
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] field : fields) {
            String key = (String) field[0];
            if (field[1] instanceof File) {
                File file = (File) field[1];
                builder.addFormDataPart(key, file.getName(), RequestBody.create(file, guessMediaType(file)));
            } else {
                builder.addFormDataPart(key, (String) field[1]);
            }
        }
        return builder.build();
    }

    private static MediaType guessMediaType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType != null ? mediaType : MediaType.get("application/octet-stream");
    }
}

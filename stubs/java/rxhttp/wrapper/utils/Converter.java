// Stand-in for the RxHttp library (not served here): reads a response body as JSON into a
// (possibly parameterised) type, with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.wrapper.exception.ParseException;

public final class Converter {

    /**
     * String targets take any JSON value: an object or array arrives as its JSON text (the API
     * classes ask for {@code String} data and parse it themselves).
     */
    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(String.class, new AnyJsonAsStringAdapter())
            .create();

    private Converter() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Parses the body into {@code rawType<types...>} (or just {@code rawType} when no types are
     * given). A body that cannot be parsed on an unsuccessful HTTP status becomes a
     * ParseException carrying the HTTP status code.
     */
    @SuppressWarnings("unchecked")
    public static <R> R convertTo(Response response, Type rawType, Type... types) throws IOException {
        Type type = types == null || types.length == 0
                ? rawType
                : TypeToken.getParameterized(rawType, types).getType();
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        Object result = null;
        Exception failure = null;
        try {
            result = GSON.fromJson(text, type);
        } catch (JsonParseException | IllegalStateException e) {
            failure = e;
        }
        if (result != null) {
            return (R) result;
        }
        if (!response.isSuccessful()) {
            throw new ParseException(String.valueOf(response.code()), response.message(), response);
        }
        if (failure != null) {
            throw new IOException("Cannot parse " + response.request().url() + " as " + type + ": "
                    + failure.getMessage(), failure);
        }
        throw new IOException("Empty body from " + response.request().url());
    }

    private static final class AnyJsonAsStringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                case STRING:
                case NUMBER:
                    return in.nextString();
                case BOOLEAN:
                    return Boolean.toString(in.nextBoolean());
                default:
                    return JsonParser.parseReader(in).toString();
            }
        }
    }
}

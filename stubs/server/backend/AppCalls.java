package backend;

/** The backend stand-in's part for the app's own calls outside the rxhttp/api classes (the update check, the upload of JSWorkSheetAPI, the debug pages' test calls). */
class AppCalls {

    static void register(Backend backend) {
    }
}

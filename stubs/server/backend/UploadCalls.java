package backend;

/** The backend stand-in's part for the photo upload of JSWorkSheetAPI.uploadPhoto (multipart). */
class UploadCalls {

    static void register(Backend backend) {
    }
}

package backend;

/** The backend stand-in's part for the workbench count calls of API_HOME. */
class WorkCalls {

    static void register(Backend backend) {
    }
}

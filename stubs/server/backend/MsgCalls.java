package backend;

/** The backend stand-in's part for the message calls of API_MSG. */
class MsgCalls {

    static void register(Backend backend) {
    }
}

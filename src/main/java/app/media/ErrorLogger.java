package app.media;

import fm.liveswitch.ILog;

public class ErrorLogger
{

    public static ILog log;

    static {
        log = new NamedLog(ErrorLogger.class.getName());
    }

    /**
     * Ignores the context and exception and never logs; it only answers the request's callback
     * with a NullHandler response.
     */
    public void handleFailure(Request2 request, Context2 context, Exception ex) {
        // Requests with no callback are dropped without any response.
        if(request != null && request.callback != null) {
            NullHandler response = new NullHandler();
            request.callback.invoke(response);
        }
    }
}

/*
 * Looks up message text by integer error code in a shared static map.
 */
package error.codes;

import java.util.HashMap;

public abstract class ErrorMessages
{

    private static HashMap<Integer, String> messages = new HashMap<Integer, String>();

    public static String getErrorMessage(int errorCode)
    {
        // A missing code and a code mapped to null both give the fallback text.
        if (messages.get(errorCode) != null)
            return messages.get(errorCode);
        else
            return "unknow err";
    }
}

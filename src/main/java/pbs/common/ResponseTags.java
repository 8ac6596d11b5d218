/*
 * Names of the JSON keys parseResponse and validateResponseJson read from a secure-mode reply.
 */
package pbs.common;

public abstract class ResponseTags {
    public static String payloadResponseTag ="payloadResponse";
    public static String dynamicKeyTag = "dk";
    public static String sequenceTag = "seq";
    public static String responseCodeTag = "rc";
}

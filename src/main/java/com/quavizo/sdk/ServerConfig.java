/*
 * Holds the SDK's server settings as mutable static fields: candidate host lists for production,
 * test, secondary and tertiary use, plus the request paths that HttpRequestManager appends to
 * baseUrl.
 */
package com.quavizo.sdk;

public class ServerConfig {
    /**
     * Not set here; postEncrypted prefixes every path with it, so it must be assigned before any
     * request or the URL begins with null.
     */
    public static String baseUrl;
    public static String[] mainHosts = {"https://sdk-ns1.primary-host.example/", "https://sdk-ns2.primary-host.example/", "https://sdk-ns3.primary-host.example/", "https://sdk-ns4.primary-host.example/", "https://sdk-ns5.primary-host.example/", "https://sdk.primary-host.example/"};
    public static String[] testHosts = {"http://sdk.ns1.test.primary-host.example/", "http://sdk.ns2.test.primary-host.example/", "http://sdk.ns3.test.primary-host.example/", "http://sdk.ns4.test.primary-host.example/", "http://sdk.ns5.test.primary-host.example/"};
    public static String[] secondaryHosts = {"https://sdkapi-ns1.secondary-host.example/", "https://sdkapi-ns2.secondary-host.example/", "https://sdkapi-ns3.secondary-host.example/", "https://sdkapi-ns4.secondary-host.example/", "https://sdkapi-ns5.secondary-host.example/"};
    public static String[] tertiaryHosts = {"https://sdkapi-ns1.tertiary-host.example/", "https://sdkapi-ns2.tertiary-host.example/", "https://sdkapi-ns3.tertiary-host.example/", "https://sdkapi-ns4.tertiary-host.example/", "https://sdkapi-ns5.tertiary-host.example/"};
    public static String moduleName = "msdk";
    /**
     * moduleName is declared above, so static initialisation already has it and this evaluates to
     * index.php/msdk/init; changing moduleName later does not rebuild these paths.
     */
    public static String initPath = "index.php/" + moduleName + "/init";
    public static String gameDataPath = "index.php/" + moduleName + "/game_data";
    public static String gameRolePath = "index.php/" + moduleName + "/game_role";
    public static String buoyInfoPath = "index.php/" + moduleName + "/get_buoy_info";
    public static boolean debugEnabled = false;

    public ServerConfig() {
    }
}

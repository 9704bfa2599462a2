/*
 * Two public settings a User creates with these defaults on first request.
 */
package alnoro.zsmarthome;

/**
 * 系统配置
 */

public class SystemConfig {
    public int CLIMATE_QUERY_INTERVAL = 5000;
    public boolean SPEECHABLE = true;
}

/*
 * Plain holder for the server clock reading: a time string, the server's time zone, and an offset
 * in seconds. Unlike the other responses here it does not extend ApiResponse, so it carries no
 * error field of its own.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.TimeZone;

public class GetServerTimeReponse {
    /**
     * A primitive int, so it reads 0 when never set, which cannot be told apart from a real zero
     * offset.
     */
    @Schema(description = "the offset of second between server and client, the client's time zone setting in Merchant", example = "swagger.example.authentication.getServerTime.GetServerTimeReponse.localOffsetSecond")
    private int localOffsetSecond;

    /**
     * Only a string; the declared format is documentation, and nothing here parses or checks it.
     */
    @Schema(description = "server time", example = "swagger.example.authentication.getServerTime.GetServerTimeReponse.serverTime", format = "yyyymmddHHmiss")
    private String serverTime;

    @Schema(description = "server time zone, format in 'tz database', example: Asia/Dubai or Europe/Paris ", example = "swagger.example.authentication.getServerTime.GetServerTimeReponse.serverTimeZone")
    private TimeZone serverTimeZone;

    public int getLocalOffsetSecond() {
        return localOffsetSecond;
    }

    public String getServerTime() {
        return serverTime;
    }

    public TimeZone getServerTimeZone() {
        return serverTimeZone;
    }

    public void setLocalOffsetSecond(int localOffsetSecond) {
        this.localOffsetSecond = localOffsetSecond;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setServerTimeZone(TimeZone serverTimeZone) {
        this.serverTimeZone = serverTimeZone;
    }
}

/*
 * Packs a date, an ordinal and a code into one int. encode turns the yyyyMMdd date into a UTC day
 * count since 1970-01-01 and writes it as two big-endian bytes. It then appends the low byte of
 * the ordinal and of the code, and reads the four bytes back as a big-endian int.
 */
package terminal.neptune;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RecordEncoder {
    private static RecordEncoder instance;

    private RecordEncoder() {
    }

    public static synchronized RecordEncoder getInstance() {
        if (instance == null) {
            instance = new RecordEncoder();
        }
        return instance;
    }

    /**
     * A parse failure prints a stack trace and returns 0, the same value as 19700101. The day
     * count is cast to a short, so it wraps past 32767 days.
     */
    private short daysSinceEpoch(String date) {
        Date taxDate, epochDate;
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        short daysSinceEpoch = 0;

        try {
            taxDate = formatter.parse(date);
            epochDate = formatter.parse("19700101");
            // Differences between UTC midnights divide exactly by 86,400,000 ms per day; for
            // example, 19700102 gives 1.
            daysSinceEpoch = (short) ((taxDate.getTime() - epochDate.getTime()) / 86400000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysSinceEpoch;
    }

    private int readInt(final byte[] b, int i) {
        return (b[i] << 24) & 0xff000000 | (b[i + 1] << 16) & 0xff0000 |
                (b[i + 2] << 8) & 0xff00 | (b[i + 3]) & 0xff;
    }

    private byte[] toBytes(short s) {
        byte[] buffer = new byte[2];
        buffer[0] = (byte) (s >>> 8 & 0xff);
        buffer[1] = (byte) (s & 0xff);
        return buffer;
    }

    public Record createRecord(String date, int ordinal, int code) {
        return new Record(date, ordinal, code);
    }

    public int encode(Record record) {
        byte[] record1 = toBytes(daysSinceEpoch(record.getDate()));
        byte[] record2 = new byte[4];
        record2[0] = record1[0];
        record2[1] = record1[1];
        // Only the low 8 bits survive the byte cast, so ordinal 300 is stored as 44.
        record2[2] = (byte) record.getOrdinal();
        record2[3] = (byte) record.getCode();
        // For example, day 1, ordinal 3 and code 5 give the bytes 00 01 03 05, which is 66309.
        return readInt(record2, 0);
    }

    public class Record {
        private int code;
        private String date;
        private int ordinal;

        public Record(String date, int ordinal, int code) {
            this.date = date;
            this.ordinal = ordinal;
            this.code = code;
        }

        public String getDate() {
            return date;
        }


        public int getCode() {
            return code;
        }

        public int getOrdinal() {
            return ordinal;
        }
    }
}

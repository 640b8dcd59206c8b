// Stand-in for the electricity meter and its WiFi module (a device): answers DL/T 645-1997 frames and the WiFi set-up frames from its own state.
package stubs.meter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The meter's side of the link, on any pair of streams (TCP in MeterServer, or the streams of a
 * Bluetooth socket): one reply frame per request frame, computed from the meter's state.
 * <ul>
 * <li>DL/T 645 frame {@code [FE..] 68 A0..A5 68 C L data CS 16}, data bytes +0x33, address low byte
 * first; it answers its own address, 99..99 and AA wildcard bytes, with its own address and two FE.
 * <li>C=01 read: C100 balance (signed BCD 4 bytes, 2 decimals), 9010 energy (BCD 4 bytes, 2 decimals),
 * B611 voltage (BCD 3 bytes, 2 decimals), B621 current (BCD 3 bytes, 3 decimals), B630 power in kW
 * (BCD 3 bytes, 3 decimals), C010 date (YYMMDDWW), C815 last token status (4 bytes). Reply 81; an
 * unknown DI gets {@code C1 01 02}.
 * <li>C=04 write (DI, 4 password bytes, value): E911/E912 store the network name/password (UTF-8),
 * C009 takes a 20-digit recharge token (BCD, low byte first). Reply {@code 84 00}; an unknown DI gets
 * {@code C4 01 02}. The token's result is read from C815: 00 00 00 0F accepted, b3 = 20 bad format,
 * 23 used before, 18 credit overflow.
 * <li>MRU set-up frame {@code 68 M0..M3 E0 K 68 08 L 00 00 00 11 00 00 00 DI E9 text CS 16} (no
 * offset): DI 11 stores the network name, 12 the password; reply with the header mirrored, control
 * 88 and status byte (frame index 15) 00, or 01 for another DI.
 * </ul>
 * A recharge token here is 10 serial digits, the amount in cents (8 digits) and 2 check digits
 * (see {@link #token}); each token is accepted once.
 */
public class Meter {
    private final byte[] address;
    private long balance;   // 分
    private long energy;    // 0.01 kWh
    private long voltage;   // 0.01 V
    private long current;   // 0.001 A
    private String ssid;
    private String password;
    private byte[] tokenStatus = new byte[4];
    private final Set<String> usedTokens = new HashSet<>();

    /**
     * @param address 12 digits, e.g. "000000123456"
     */
    public Meter(String address, double balance, double energy, double voltage, double current) {
        this.address = bcd(Long.parseLong(address), 6);
        this.balance = Math.round(balance * 100);
        this.energy = Math.round(energy * 100);
        this.voltage = Math.round(voltage * 100);
        this.current = Math.round(current * 1000);
    }

    public synchronized double getBalance() {
        return balance / 100.0;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized String getPassword() {
        return password;
    }

    /**
     * A valid token for this meter kind: serial (10 digits), amount in cents (8 digits), check.
     */
    public static String token(long serial, long cents) {
        String s = String.format("%010d%08d", serial, cents);
        return s + String.format("%02d", check(s));
    }

    private static int check(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(i) - '0') * (i + 1);
        }
        return sum % 100;
    }

    /**
     * Answers every frame read from in on out until in ends.
     */
    public void serve(InputStream in, OutputStream out) throws IOException {
        byte[] frame;
        while ((frame = readFrame(in)) != null) {
            byte[] reply = answer(frame);
            if (reply != null) {
                out.write(reply);
                out.flush();
            }
        }
    }

    /**
     * One frame from its first 68 to its 16, or null at the end of the stream. An MRU frame may
     * carry one byte more than its length byte counts (the app's L is n + 8 for n + 9 bytes).
     */
    static byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != 0x68);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        buf.write(b);
        int need = 9;
        while (true) {
            for (; need > 0; need--) {
                if ((b = in.read()) < 0) {
                    return null;
                }
                buf.write(b);
            }
            byte[] f = buf.toByteArray();
            if (f.length == 10) {
                need = (f[9] & 0xFF) + 2;
            } else if (f[8] == 0x08 && f.length == 12 + (f[9] & 0xFF)
                    && (f[f.length - 1] != 0x16 || sum(f, 0, f.length - 2) != f[f.length - 2])) {
                need = 1;
            } else {
                return f;
            }
        }
    }

    /**
     * The reply to one request frame (starting at its 68), or null when the meter stays silent.
     */
    synchronized byte[] answer(byte[] f) {
        int n = f.length;
        if (n < 12 || f[n - 1] != 0x16 || sum(f, 0, n - 2) != f[n - 2]) {
            return null;
        }
        int c = f[8] & 0xFF;
        if (c == 0x08) {
            return mru(f);
        }
        if (!addressed(f)) {
            return null;
        }
        byte[] data = new byte[n - 12];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (f[10 + i] - 0x33);
        }
        if (data.length < 2) {
            return frame(0xC0 | c, new byte[]{0x01});
        }
        String di = String.format("%02X%02X", data[1], data[0]);
        if (c == 0x01) {
            byte[] value = read(di);
            if (value == null) {
                return frame(0xC1, new byte[]{0x02});
            }
            byte[] out = new byte[2 + value.length];
            out[0] = data[0];
            out[1] = data[1];
            System.arraycopy(value, 0, out, 2, value.length);
            return frame(0x81, out);
        }
        if (c == 0x04 && data.length >= 6 && write(di, Arrays.copyOfRange(data, 6, data.length))) {
            return frame(0x84, new byte[0]);
        }
        return frame(0xC0 | c, new byte[]{0x02});
    }

    private boolean addressed(byte[] f) {
        boolean all99 = true;
        boolean match = true;
        for (int i = 0; i < 6; i++) {
            all99 &= f[1 + i] == (byte) 0x99;
            match &= f[1 + i] == address[i] || f[1 + i] == (byte) 0xAA;
        }
        return all99 || match;
    }

    private byte[] read(String di) {
        switch (di) {
            case "C100":
                byte[] b = bcd(Math.abs(balance), 4);
                if (balance < 0) {
                    b[3] |= (byte) 0x80;
                }
                return b;
            case "9010":
                return bcd(energy, 4);
            case "B611":
                return bcd(voltage, 3);
            case "B621":
                return bcd(current, 3);
            case "B630":
                return bcd(voltage * current / 100000, 3);
            case "C010":
                Calendar cal = Calendar.getInstance();
                return bcd((cal.get(Calendar.YEAR) % 100) * 1000000L + (cal.get(Calendar.MONTH) + 1) * 10000L
                        + cal.get(Calendar.DAY_OF_MONTH) * 100L + cal.get(Calendar.DAY_OF_WEEK) - 1, 4);
            case "C815":
                return tokenStatus.clone();
            default:
                return null;
        }
    }

    private boolean write(String di, byte[] value) {
        switch (di) {
            case "E911":
                ssid = new String(value, StandardCharsets.UTF_8);
                return true;
            case "E912":
                password = new String(value, StandardCharsets.UTF_8);
                return true;
            case "C009":
                tokenStatus = new byte[]{0, 0, 0, vend(value)};
                return true;
            default:
                return false;
        }
    }

    /**
     * The token status code (b3 of C815) for a token write.
     */
    private byte vend(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (int i = value.length - 1; i >= 0; i--) {
            sb.append(String.format("%02X", value[i]));
        }
        String t = sb.toString();
        if (!t.matches("\\d{20}") || check(t.substring(0, 18)) != Integer.parseInt(t.substring(18))) {
            return 20;
        }
        if (usedTokens.contains(t)) {
            return 23;
        }
        long amount = Long.parseLong(t.substring(10, 18));
        if (balance + amount > 79999999L) {
            return 18;
        }
        usedTokens.add(t);
        balance += amount;
        return 15;
    }

    /**
     * MRU frame: stores the text by DI and answers with the header mirrored.
     */
    private byte[] mru(byte[] f) {
        if (f.length < 21) {
            return null;
        }
        String text = new String(f, 19, f.length - 21, StandardCharsets.UTF_8);
        byte status = 0;
        if (f[17] == 0x11) {
            ssid = text;
        } else if (f[17] == 0x12) {
            password = text;
        } else {
            status = 1;
        }
        byte[] r = Arrays.copyOf(f, 21);
        r[8] = (byte) 0x88;
        r[9] = 9;
        r[15] = status;
        r[19] = sum(r, 0, 19);
        r[20] = 0x16;
        return r;
    }

    /**
     * FE FE 68 own-address 68 C L data+0x33 CS 16.
     */
    private byte[] frame(int c, byte[] data) {
        byte[] r = new byte[14 + data.length];
        r[0] = (byte) 0xFE;
        r[1] = (byte) 0xFE;
        r[2] = 0x68;
        System.arraycopy(address, 0, r, 3, 6);
        r[9] = 0x68;
        r[10] = (byte) c;
        r[11] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            r[12 + i] = (byte) (data[i] + 0x33);
        }
        r[r.length - 2] = sum(r, 2, r.length - 2);
        r[r.length - 1] = 0x16;
        return r;
    }

    /**
     * The checksum: the sum of f[from..to), mod 256.
     */
    private static byte sum(byte[] f, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += f[i] & 0xFF;
        }
        return (byte) s;
    }

    /**
     * v as BCD in len bytes, low byte first.
     */
    private static byte[] bcd(long v, int len) {
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) ((v % 10) | (v / 10 % 10) << 4);
            v /= 100;
        }
        return b;
    }
}

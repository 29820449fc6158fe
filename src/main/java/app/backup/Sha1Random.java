package app.backup;

/**
 * SHA-1 based pseudo random byte generator.
 */

public class Sha1Random {
    public static final int[] masks = new int[]{0x80000000, 0x800000, 0x8000, 0x80};
    public static final int[] bitShifts = new int[]{0, 40, 48, 56};
    public static final int[] byteShifts = new int[]{0, 8, 16, 24};
    public static final int[] reverseShifts = new int[]{0, 24, 16, 8};
    public static final int[] clearMasks = new int[]{0xffffffff, 0xffffff, 0xffff, 0xff};

    /**
     * working variables; words[82..86] hold the hash state
     */
    public transient int[] words = new int[87];

    /**
     * byte count used for the length padding
     */
    public transient long byteCount;

    /**
     * copy of the hash state and saved words
     */
    public transient int[] block;

    /**
     * output buffer
     */
    public transient byte[] outBuffer;

    /**
     * index of {@code outBuffer} for available data
     */
    public transient int outPos;

    /**
     * length as 64-bit integer, counts number of blocks generated
     */
    public transient long blockCount;

    /**
     * 0: no seed, 1: seeded, 2: generating
     */
    public transient int state;

    /**
     * Creates a new Sha1Random with the initial SHA-1 state and no seed.
     */
    public Sha1Random() {
        super();
        words[82] = 0x67452301;
        words[83] = 0xefcdab89;
        words[84] = 0x98badcfe;
        words[85] = 0x10325476;
        words[86] = 0xc3d2e1f0;
        this.byteCount = 0;
        this.block = new int[37];
        this.outBuffer = new byte[20];
        this.outPos = this.outBuffer.length;
        this.blockCount = 0L;
        this.state = 0;
    }

    /**
     * SHA-1 compression of words[0..15] into the state held in words[82..86].
     */
    public static void transform(int[] state) {
        int aa;
        int bb;
        int cc;
        int dd;
        int ee;

        int t;
        int[] w = state;
        for (t = 16; t < 80; t++) {
            int x = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = (x << 1) | (x >>> 31);
        }

        aa = state[82];
        bb = state[83];
        cc = state[84];
        dd = state[85];
        ee = state[86];

        for (t = 0; t < 20; t++) {
            int temp = ((aa << 5) | (aa >>> 27)) + ((bb & cc) | ((~bb) & dd)) + ee + w[t] + 0x5a827999;
            ee = dd;
            dd = cc;
            cc = (bb << 30) | (bb >>> 2);
            bb = aa;
            aa = temp;
        }

        for (t = 20; t < 40; t++) {
            int temp = ((aa << 5) | (aa >>> 27)) + (bb ^ cc ^ dd) + ee + w[t] + 0x6ed9eba1;
            ee = dd;
            dd = cc;
            cc = (bb << 30) | (bb >>> 2);
            bb = aa;
            aa = temp;
        }

        for (t = 40; t < 60; t++) {
            int temp = ((aa << 5) | (aa >>> 27)) + ((bb & cc) | (bb & dd) | (cc & dd)) + ee + w[t] + 0x8f1bbcdc;
            ee = dd;
            dd = cc;
            cc = (bb << 30) | (bb >>> 2);
            bb = aa;
            aa = temp;
        }
        for (t = 60; t < 80; t++) {
            int temp = ((aa << 5) | (aa >>> 27)) + (bb ^ cc ^ dd) + ee + w[t] + 0xca62c1d6;
            ee = dd;
            dd = cc;
            cc = (bb << 30) | (bb >>> 2);
            bb = aa;
            aa = temp;
        }
        state[82] += aa;
        state[83] += bb;
        state[84] += cc;
        state[85] += dd;
        state[86] += ee;
    }

    /**
     * Puts a random sequence of bytes in the given byte array.
     *
     * @param bytes byte buffer which is to be filled
     * @throws NullPointerException  if {@code bytes} is {@code null}.
     * @throws IllegalStateException If called while no seed present.
     */

    public synchronized void nextBytes(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }
        int index = 0;
        int length = bytes.length;
        int offset;
        int destPos;

        offset = (this.words[81] == 0) ? 0 : (this.words[81] + 7) >> 2;

        if (this.state == 0) {
            throw new IllegalStateException("No seed supplied!");
        } else if (this.state == 1) {
            System.arraycopy(this.words, 82, this.block, 0, 5);
            for (int i = offset + 3; i < 18; i++) {
                this.words[i] = 0x0;
            }
            long bitCount = (byteCount << 3) + (1 << 6);
            if (this.words[81] < 48) {
                this.words[14] = (int) (bitCount >>> 32);
                this.words[15] = (int) (bitCount & (~0L));
            } else {
                this.block[19] = (int) (bitCount >>> 32);
                this.block[20] = (int) (bitCount & (~0L));
            }
            this.outPos = this.outBuffer.length; // force generating
            // new state data
        }
        this.state = 2;

        if (length == index) {
            return;
        }

        // number of bytes still available in the output buffer
        int bufferRemainder = outBuffer.length - outPos;
        int helpRemainder = length - index;
        destPos = index;

        if (bufferRemainder < helpRemainder) {
            helpRemainder = bufferRemainder;
        }
        if (helpRemainder > 0) { // copy the bytes left in the output buffer
            System.arraycopy(this.outBuffer, this.outPos, bytes, destPos, helpRemainder);
            this.outPos += helpRemainder;
            index += helpRemainder;
            destPos += helpRemainder;
        }

        // the request was served from the output buffer alone
        if (index >= length) {
            return;
        }

        int partialWord;
        int shift1 = this.words[81] & 3;
        do {
            if (shift1 == 0) {
                words[offset] = (int) (blockCount >>> 32);
                words[offset + 1] = (int) (blockCount & (~0L));
                words[offset + 2] = masks[0];
            } else {
                partialWord = (int) (blockCount >>> bitShifts[shift1]);
                words[offset] |= (clearMasks[shift1] & partialWord);
                words[offset + 1] = (int) ((blockCount >>> byteShifts[shift1]) & (~0L));
                words[offset + 2] = (int) (blockCount << reverseShifts[shift1]) | masks[shift1];
            }
            if (this.words[81] > 48) {
                block[5] = words[16];
                block[6] = words[17];
            }
            transform(this.words);

            if (this.words[81] > 48) {
                System.arraycopy(this.words, 0, block, 21, 16);
                System.arraycopy(block, 5, words, 0, 16);
                transform(this.words);
                System.arraycopy(block, 21, words, 0, 16);
            }
            blockCount++;

            partialWord = 0;
            for (int i = 0; i < 5; i++) {
                int word = words[i + 82];
                outBuffer[partialWord++] = (byte) (word >>> 24);
                outBuffer[partialWord++] = (byte) (word >>> 16);
                outBuffer[partialWord++] = (byte) (word >>> 8);
                outBuffer[partialWord++] = (byte) word;
            }

            this.outPos = 0;
            bufferRemainder = 5 * 4;
            helpRemainder = length - index;
            if (bufferRemainder < helpRemainder) {
                helpRemainder = bufferRemainder;
            }
            if (helpRemainder > 0) { // copy the new bytes from the output buffer
                System.arraycopy(this.outBuffer, this.outPos, bytes, index, helpRemainder);
                index += helpRemainder;
                this.outPos += helpRemainder;
            }
        } while (index < length);
    }
}

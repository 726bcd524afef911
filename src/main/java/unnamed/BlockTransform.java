package unnamed;

/** One step of a bitsliced circuit, applied in place to the CipherState its class holds. */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}

package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.function.Function;

import org.junit.Test;

/**
 * Each circuit over a start state whose every field holds a distinct value, derived from its name.
 * The expected values were computed outside Java: a Python script evaluated the method's statements
 * in order over the same start state, with 64-bit words. For the Encryptor's aR, aN and C and the
 * S-box round's ao, bI and z, the script also checked the closed forms that the statements reduce
 * to (given in each test), written from the start values.
 */
public class BitsliceCircuitsTest {

    /** FNV-1a over the field's name, from the golden-ratio word: distinct for every field here. */
    private static long startValue(String name) {
        long v = 0x9E3779B97F4A7C15L;
        for (char ch : name.toCharArray()) {
            v = (v ^ ch) * 0x100000001B3L;
        }
        return v;
    }

    private static CipherState start() throws IllegalAccessException {
        CipherState state = new CipherState();
        for (Field field : CipherState.class.getDeclaredFields()) {
            field.setLong(state, startValue(field.getName()));
        }
        return state;
    }

    /**
     * Two states that agree on the lanes of a mask and differ on all the others must still agree on
     * those lanes after the circuit: each bit lane is computed on its own.
     */
    private static void assertLanesIndependent(Function<CipherState, BlockTransform> circuit) throws IllegalAccessException {
        long mask = 0x0F0F00FF3C3CA5A5L;
        CipherState first = start();
        CipherState second = start();
        for (Field field : CipherState.class.getDeclaredFields()) {
            field.setLong(second, field.getLong(first) ^ ~mask);
        }
        circuit.apply(first).transform(new byte[0], new byte[0]);
        circuit.apply(second).transform(new byte[0], new byte[0]);
        for (Field field : CipherState.class.getDeclaredFields()) {
            assertEquals(field.getName(), 0L, (field.getLong(first) ^ field.getLong(second)) & mask);
        }
    }

    @Test
    public void encryptorLeavesItsKnownAnswersAndKeepsLanesApart() throws IllegalAccessException {
        CipherState state = start();
        new BitsliceEncryptor(state).transform(new byte[0], new byte[0]);
        // With t = bs ^ by ^ aX ^ aE ^ f: aR = t & ~bY, aN = H & ~(bY ^ t), C = (t | (bY & ~t)) ^ C.
        assertEquals(0x2080601203800008L, state.aR);
        assertEquals(0x0240112148114203L, state.aN);
        assertEquals(0x9C01D608202897AEL, state.C);
        assertEquals(0x9E01482968312304L, state.b);
        // bp ends as the mask ci & M.
        assertEquals(0x22C02E334B910100L, state.bp);
        assertLanesIndependent(BitsliceEncryptor::new);
    }

    @Test
    public void sboxRoundLeavesItsKnownAnswersAndKeepsLanesApart() throws IllegalAccessException {
        CipherState state = start();
        new BitsliceSboxRound(state).transform(new byte[0], new byte[0]);
        // With t = bZ ^ (bn & ~I) ^ bC ^ af: ao = t ^ P, bI = t | P; z = c ^ (A & I) ^ bD ^ av ^ aH ^ z.
        assertEquals(0x20F624120388D3CFL, state.ao);
        assertEquals(0x22F63F334B99FBFFL, state.bI);
        assertEquals(0xBC81A21A23A8F0AAL, state.z);
        // bo and W both end as N & F.
        assertEquals(0x0000410000088607L, state.bo);
        assertEquals(0x0000410000088607L, state.W);
        assertLanesIndependent(BitsliceSboxRound::new);
    }

    @Test
    public void permutationLeavesItsKnownAnswersAndKeepsLanesApart() throws IllegalAccessException {
        CipherState state = start();
        new BitslicePermutation(state).transform(new byte[0], new byte[0]);
        assertEquals(0x92BBD8A44CD87282L, state.w46);
        assertEquals(0xEF6C6FDBFBB7CD7DL, state.w158);
        assertEquals(0x1DE17E29271F5B13L, state.w97);
        assertEquals(0x9D8B1F2AD7F18AE6L, state.w155);
        // The last two statements: w158 = w122 | w140 and w46 = ~w140.
        assertEquals(state.w122 | state.w140, state.w158);
        assertEquals(~state.w140, state.w46);
        assertLanesIndependent(BitslicePermutation::new);
    }
}

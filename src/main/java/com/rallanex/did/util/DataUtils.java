package com.rallanex.did.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.rallanex.did.protocol.request.TocMapArgs;
import com.rallanex.did.protocol.response.RsvSignature;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.web3j.abi.datatypes.generated.Bytes32;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

public class DataUtils {

    private static final int BYTES32_LENGTH = 32;

    /**
     * Map keys are sorted, so equal data always serializes to the same text.
     */
    private static final ObjectMapper OBJECT_MAPPER =
        new ObjectMapper().configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);

    public static BigInteger publicKeyFromPrivate(BigInteger privateKey) {
        return Sign.publicKeyFromPrivate(privateKey);
    }

    public static String serialize(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T deserialize(String json, Class<T> clazz) throws JsonProcessingException {
        return OBJECT_MAPPER.readValue(json, clazz);
    }

    public static String tocSchemaToString(TocMapArgs tocMapArgs) {
        return serialize(tocMapArgs.getTocJsonSchema());
    }

    /**
     * Signs the Keccak-256 hash of the message's UTF-8 bytes.
     *
     * @param privateKey the private key in decimal
     */
    public static Sign.SignatureData web3jSignToSignature(String message, String privateKey) {
        ECKeyPair keyPair = ECKeyPair.create(new BigInteger(privateKey));
        return Sign.signMessage(message.getBytes(StandardCharsets.UTF_8), keyPair);
    }

    public static RsvSignature convertSignatureDataToRsv(Sign.SignatureData signatureData) {
        RsvSignature rsvSignature = new RsvSignature();
        rsvSignature.setV(new Uint8(Byte.toUnsignedInt(signatureData.getV()[0])));
        rsvSignature.setR(new Bytes32(signatureData.getR()));
        rsvSignature.setS(new Bytes32(signatureData.getS()));
        return rsvSignature;
    }

    public static Sign.SignatureData rawSignatureDeserialization(int v, byte[] r, byte[] s) {
        return new Sign.SignatureData((byte) v, r, s);
    }

    /**
     * r, s and v in one array of 65 bytes.
     */
    public static byte[] simpleSignatureSerialization(Sign.SignatureData signatureData) {
        byte[] serialized = new byte[65];
        System.arraycopy(signatureData.getR(), 0, serialized, 0, BYTES32_LENGTH);
        System.arraycopy(signatureData.getS(), 0, serialized, BYTES32_LENGTH, BYTES32_LENGTH);
        serialized[64] = signatureData.getV()[0];
        return serialized;
    }

    public static byte[] base64Encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    /**
     * The created list of a new record: its times, created and updated, are now (milliseconds) at
     * indexes 1 and 2; the rest, up to length, is 0.
     */
    public static List<Long> getParamCreatedList(int length) {
        List<Long> createdList = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < length; i++) {
            createdList.add(i == 1 || i == 2 ? now : 0L);
        }
        return createdList;
    }

    /**
     * The list as BigIntegers, padded with 0 or cut to length.
     */
    public static List<BigInteger> listToListBigInteger(List<Long> list, int length) {
        List<BigInteger> bigIntegerList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            bigIntegerList.add(BigInteger.valueOf(i < list.size() ? list.get(i) : 0L));
        }
        return bigIntegerList;
    }

    /**
     * Each array as 32 bytes, zero-padded on the right; the list padded with zero bytes32 to length.
     */
    public static List<byte[]> bytesArrayListToBytes32ArrayList(List<byte[]> list, int length) {
        List<byte[]> bytes32List = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            bytes32List.add(i < list.size()
                ? Arrays.copyOf(list.get(i), BYTES32_LENGTH) : new byte[BYTES32_LENGTH]);
        }
        return bytes32List;
    }

    /**
     * The UTF-8 bytes of the text cut into bytes32, then padded with zero bytes32 to length.
     * Text longer than length * 32 bytes throws.
     */
    public static List<byte[]> stringToByte32ArrayList(String text, int length) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > length * BYTES32_LENGTH) {
            throw new IllegalArgumentException("text is longer than " + length + " bytes32");
        }
        List<byte[]> bytes32List = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int from = Math.min(i * BYTES32_LENGTH, bytes.length);
            bytes32List.add(Arrays.copyOfRange(bytes, from, from + BYTES32_LENGTH));
        }
        return bytes32List;
    }

    /**
     * Joins the first length bytes32 back into text, dropping the zero padding.
     */
    public static String byte32ListToString(List<byte[]> list, int length) {
        byte[] bytes = new byte[length * BYTES32_LENGTH];
        int end = 0;
        for (int i = 0; i < length && i < list.size(); i++) {
            System.arraycopy(list.get(i), 0, bytes, i * BYTES32_LENGTH, BYTES32_LENGTH);
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0) {
                end = i + 1;
            }
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }
}

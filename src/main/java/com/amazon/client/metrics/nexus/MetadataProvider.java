package com.amazon.client.metrics.nexus;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import mbm.AnonymousMobileEventContext;
import mbm.MobileEventContext;

import org.apache.avro.specific.SpecificRecord;

/**
 * Provides appropriate metadata field based on the metadata type.
 */

@Singleton
class MetadataProvider {

    /**
     * Held for injection; no method in this class reads it.
     */
    private final Context mContext;

    @Inject
    public MetadataProvider (final Context context) {
        mContext = context;
    }

    /**
     * Get the corresponding customer metadata field along with the message ids, along with encrypted customer id and
     * device id for anonymous metadata.
     *
     * @param messageIds The list of message ids whose customers need to be stitched together.
     * @param metadataType Type of metadata to get
     * @param runContextHolder Contains values of customer id and device id.
     * @return The metadata record, or null for an unsupported metadata type.
     */
    public SpecificRecord getMetadataEvent(final List<CharSequence> messageIds, final MetadataType metadataType, final RunContextHolder runContextHolder) {
        // Assigned exactly once per branch. A null metadataType throws NullPointerException at the
        // switch, before the default branch is reached.
        final SpecificRecord metadata;
        switch (metadataType) {
            case ANONYMOUS:
                // The anonymous record carries customer and device ids only through encrypt(). A
                // null id stays null, and a failed encryption becomes an empty string. The session
                // id goes in unchanged.
                metadata = AnonymousMobileEventContext.newBuilder()
                        .setProducerId("mbm_nexus_client")
                        .setAppName(runContextHolder.getAppName())
                        .setAppVersion(runContextHolder.getAppVersion())
                        .setCustomerUUID(encrypt(runContextHolder.getCustomerId()))
                        .setDeviceModel(runContextHolder.getDeviceModel())
                        .setDeviceType(runContextHolder.getDeviceType())
                        .setDeviceUUID(encrypt(runContextHolder.getDeviceId()))
                        .setLinkedMessageIds(messageIds)
                        .setMarketplaceId(runContextHolder.getMarketplaceId())
                        .setOsName(runContextHolder.getOsName())
                        .setOsVersion(runContextHolder.getOsVersion())
                        .setSessionUUID(runContextHolder.getSessionId())
                        .build();
                break;
            // The linkable record carries the customer and device ids as given.
            case CUSTOMER_LINKABLE:
                metadata = MobileEventContext.newBuilder()
                        .setProducerId("mbm_nexus_client")
                        .setAppName(runContextHolder.getAppName())
                        .setAppVersion(runContextHolder.getAppVersion())
                        .setCustomerId(runContextHolder.getCustomerId())
                        .setDeviceModel(runContextHolder.getDeviceModel())
                        .setDeviceType(runContextHolder.getDeviceType())
                        .setDeviceId(runContextHolder.getDeviceId())
                        .setLinkedMessageIds(messageIds)
                        .setMarketplaceId(runContextHolder.getMarketplaceId())
                        .setOsName(runContextHolder.getOsName())
                        .setOsVersion(runContextHolder.getOsVersion())
                        .setSessionId(runContextHolder.getSessionId())
                        .build();
                 break;
            default:
                // Callers get null for any type without a case here, so a new MetadataType value
                // needs its own branch.
                metadata = null;
                Log.e(Constants.TAG, "Unsupported MetadataType: " + metadataType.toString());
        }
        return metadata;
    }

    /**
     * Do AES encryption.
     *
     * @param toEncrypt the string to encrypt.
     * @return the encrypted string, Base64 encoded; null for null input, empty on error.
     */
    private String encrypt(final String toEncrypt) {
        String result;
        if (toEncrypt == null) {
            result = null;
        } else {
            try {
                // Each call makes a fresh 128-bit key that is used only inside this call and never
                // returned. Encrypting the same input twice therefore gives different output.
                final SecureRandom sr = new SecureRandom();
                final KeyGenerator kg = KeyGenerator.getInstance("AES");
                kg.init(128, sr);
                final SecretKeySpec sks =
                        new SecretKeySpec((kg.generateKey()).getEncoded(), "AES");
                // With PKCS5 padding over 16-byte blocks, n input bytes give 16 * (n / 16 + 1)
                // output bytes. A 20-byte id becomes 32 bytes, which is 44 Base64 characters.
                final Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aesCipher.init(Cipher.ENCRYPT_MODE, sks);
                final byte[] bytesToEncrypt = toEncrypt.getBytes(Constants.UTF8);
                final byte[] bytesEncrypted = aesCipher.doFinal(bytesToEncrypt);
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                final String encodedString =
                        new String(Base64.encode(bytesEncrypted, Base64.NO_WRAP),
                                Constants.UTF8);
                result = encodedString;
            } catch (Exception e) {
                Log.e(Constants.TAG, "AES encryption error", e);
                // Any failure in this block, including an unavailable algorithm, yields "" instead
                // of throwing.
                result = "";
            }
        }
        return result;
    }
}

/*
 * Emulates an NFC Type 4 tag through host card emulation and serves one absolute-URI NDEF record
 * built from the url extra. Every command APDU goes through processCommandApdu. A select by name
 * is compared with the fixed tag-application select, and a select by id with P2 0x0C picks the CC
 * or NDEF file and stores that choice in state. A later read binary returns a slice of the chosen
 * file followed by the OK status word. The url and listener live in the companion, so they are
 * shared with the start and stop helpers and cleared in onDestroy.
 */
package io.weldaria.sdk_internal.utils.shareUrl

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import io.weldaria.sdk_internal.utils.hexStringToByteArray
import java.nio.charset.Charset
import java.util.Arrays

internal class ShareUrlService : HostApduService() {


    /**
     * Holds the byte positions of INS, P1, P2, Lc and data within a command APDU, plus the status
     * words returned and the files served.
     */
    private object ApduConst {
        const val C_APDU_INS = 0x01
        const val C_APDU_P1 = 0x02
        const val C_APDU_P2 = 0x03
        const val C_APDU_LC = 0x04
        const val C_APDU_DATA = 0x05
        val SW_OK = hexStringToByteArray("9000")
        val SW_TAG_NOT_FOUND = hexStringToByteArray("6a82")
        val SW_FUNCTION_NOT_SUPPORTED = hexStringToByteArray("6a81")
        val SW_END_OF_FILE_BEFORE_REACHED_LE_BYTES =
            hexStringToByteArray("6282")
        const val ISO7816_SELECT_FILE: Byte = 0xa4.toByte()
        const val ISO7816_READ_BINARY: Byte = 0xb0.toByte()
        const val C_APDU_P1_SELECT_BY_ID: Byte = 0x00
        const val C_APDU_P1_SELECT_BY_NAME: Byte = 0x04
        const val SELECT_APDU_HEADER = "00A40400"
        const val TYPE4_TAG_AID = "D2760000850101"

        val SELECT_APDU: ByteArray =
            buildSelectApdu(TYPE4_TAG_AID)
        val CC_FILE =
            hexStringToByteArray("000F20005400FF0406E104008000FF")
        const val NDEF_MAX_LENGTH = 128

        /**
         * Joins the header, a one-byte AID length, the AID and a trailing 00. The length is half
         * the hex string's length, so the 14 hex digits of TYPE4_TAG_AID give 07.
         */
        fun buildSelectApdu(aid: String): ByteArray {
            val aidLength = String.format("%02X", aid.length / 2)
            return hexStringToByteArray("$SELECT_APDU_HEADER$aidLength${aid}00")
        }

        fun concatByteArrays(a: ByteArray, b: ByteArray): ByteArray = a + b



        /**
         * Rebuilt from the current url on every access: a two-byte big-endian length, then the
         * NDEF message. A 20-byte message therefore starts with 00 14.
         */
        val ndefMessageBytes: ByteArray
            get() {
                val emptyByteArray = ByteArray(0)

                val uriStringBytes =
                    url?.toByteArray(Charset.forName("US-ASCII"))

                val ndefMessageBytes = NdefMessage(
                    NdefRecord(
                        NdefRecord.TNF_ABSOLUTE_URI,
                        uriStringBytes, emptyByteArray, emptyByteArray
                    )
                ).toByteArray()

                val ndefFileBytes = byteArrayOf(
                    (ndefMessageBytes.size shr 8).toByte(),
                    ndefMessageBytes.size.toByte()
                )

                return concatByteArrays(ndefFileBytes, ndefMessageBytes)
            }
    }

    enum class State {
        READING_CC_FILE, READING_NDEF_FILE, NONE
    }

    /**
     * A file select sets this, and it persists across APDUs until another select changes it; a
     * read binary before any select is refused.
     */
    private var state = State.NONE

    /**
     * A select by name succeeds only when the whole APDU equals SELECT_APDU byte for byte.
     */
    private fun statusWord(selectApdu: ByteArray): ByteArray {
        return if (Arrays.equals(ApduConst.SELECT_APDU, selectApdu)) {
            ApduConst.SW_OK
        } else {
            ApduConst.SW_FUNCTION_NOT_SUPPORTED
        }
    }

    /**
     * Called with P2 as fileId and Lc as fileIdLength. It accepts only the two-byte ids E1 03 (CC
     * file) or E1 04 (NDEF file) and records which one in state.
     */
    private fun statusWord(
        readBinaryApdu: ByteArray, fileId: Byte, fileIdLength: Byte
    ): ByteArray {
        // Only a select with P2 = 0x0C is checked against the CC and NDEF file ids
        return if (fileId == 0x0c.toByte()) {
            if (fileIdLength == 0x02.toByte() && readBinaryApdu.get(ApduConst.C_APDU_DATA) == 0xe1.toByte()) {
                if (readBinaryApdu.get(ApduConst.C_APDU_DATA + 1) == 0x03.toByte() || readBinaryApdu.get(
                        ApduConst.C_APDU_DATA + 1
                    ) == 0x04.toByte()
                ) {
                    if (readBinaryApdu.get(ApduConst.C_APDU_DATA + 1) == 0x03.toByte()) {
                        state = State.READING_CC_FILE
                    } else if (readBinaryApdu.get(ApduConst.C_APDU_DATA + 1) == 0x04.toByte()) {
                        state = State.READING_NDEF_FILE
                    }
                    ApduConst.SW_OK
                } else {
                    ApduConst.SW_TAG_NOT_FOUND
                }
            } else {
                ApduConst.SW_TAG_NOT_FOUND
            }
        } else {
            // Any other P2 gets SW_OK and leaves state unchanged.
            ApduConst.SW_OK
        }
    }

    private fun ccFile(readBinaryApdu: ByteArray?, offset: Int): ByteArray {
        // Byte 4 of a read binary gives the number of bytes wanted.
        val fileLength = readBinaryApdu!![4]
        if (offset > 128) {
            return ApduConst.SW_END_OF_FILE_BEFORE_REACHED_LE_BYTES
        }
        // Example: offset 0 and length 15 return all 15 bytes of CC_FILE plus SW_OK. A range past
        // the end makes copyOfRange throw, and processCommandApdu answers that with
        // SW_FUNCTION_NOT_SUPPORTED.
        val fileContent = ApduConst.CC_FILE.copyOfRange(offset, fileLength + offset)
        return ApduConst.concatByteArrays(fileContent, ApduConst.SW_OK)
    }

    private fun ndefFile(readBinaryApdu: ByteArray?, offset: Int): ByteArray {
        val fileLength = readBinaryApdu!![4]
        if (offset > 128) {
            return ApduConst.SW_END_OF_FILE_BEFORE_REACHED_LE_BYTES
        }
        val message = "READING_NDEF_FILE SUCCESS ${ApduConst.ndefMessageBytes.size} $offset : $fileLength"

        // Only a read at a nonzero offset is reported to the listener as success.
        if (offset > 0) {
            listener?.onProcessed(true)
        }
        val fileContent = ApduConst.ndefMessageBytes.copyOfRange(offset, fileLength + offset)
        return ApduConst.concatByteArrays(fileContent, ApduConst.SW_OK)
    }


    override fun onCreate() {
        super.onCreate()
        listener?.onCreated()
    }

    override fun onDeactivated(reason: Int) {
        val message = "Deactivated: $reason"
    }


    internal companion object {


        /**
         * Shared by every service instance and the helper functions; set by onStartCommand and
         * setListener.
         */
        private var url: String? = null
        private var listener: ShareUrlServiceListener? = null
        private const val TAG = "ShareUrlService"

        fun setListener(listener: ShareUrlServiceListener) {
            ShareUrlService.listener = listener
        }

    }

    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray? {
        return try {
            // Without a url nothing is served; the throw ends in the catch below.
            url ?: throw Exception("Unsupported or empty url")
            if (commandApdu == null) {
                throw Exception("Unsupported or empty command")
            }
            val fileIdLength = commandApdu[ApduConst.C_APDU_P1]
            val fileId = commandApdu[ApduConst.C_APDU_P2]
            val fileLength = commandApdu[ApduConst.C_APDU_LC]
            // A read's offset is built from P1 and P2; for example, P1 00 and P2 0F give 15.
            val offset =
                (commandApdu[ApduConst.C_APDU_P1].toInt() shl 8) + commandApdu[ApduConst.C_APDU_P2].toInt()
            // P1 picks the select form: 00 means by file id and 04 means by name. Any other P1
            // falls through to the final refusal.
            if (commandApdu[ApduConst.C_APDU_INS] == ApduConst.ISO7816_SELECT_FILE) {
                if (fileIdLength == ApduConst.C_APDU_P1_SELECT_BY_ID) {
                    return statusWord(commandApdu, fileId, fileLength)
                } else if (fileIdLength == ApduConst.C_APDU_P1_SELECT_BY_NAME) {
                    return statusWord(commandApdu)
                }
            }
            if (commandApdu[ApduConst.C_APDU_INS] == ApduConst.ISO7816_READ_BINARY) {
                when (state) {
                    State.READING_CC_FILE -> return ccFile(
                        commandApdu,
                        offset
                    )
                    State.NONE -> {
                        listener?.onProcessed(false)
                        return ApduConst.SW_FUNCTION_NOT_SUPPORTED
                    }
                    State.READING_NDEF_FILE -> return ndefFile(
                        commandApdu,
                        offset
                    )
                }
            }
            listener?.onProcessed(false)
            ApduConst.SW_FUNCTION_NOT_SUPPORTED
        } catch (throwable: Throwable) {
            val message = throwable.toString()
            listener?.onProcessed(false)
            return ApduConst.SW_FUNCTION_NOT_SUPPORTED
        }
    }

    override fun onDestroy() {
        listener?.onDestroyed()
        // After this, a later instance serves nothing until onStartCommand supplies a new url.
        listener = null
        url = null
        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra sets url to null, which makes every command fail.
        url = intent?.getStringExtra("url")
        return super.onStartCommand(intent, flags, startId)
    }

}

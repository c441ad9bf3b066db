/*
 * Recovers a payload by Base64-decoding the input, XOR-ing each byte with a repeating key, and
 * splitting the text on '#'. A payload is returned only when exactly two parts remain and the
 * first equals the expected prefix. Empty, malformed or mismatched input returns String.empty()
 * instead of throwing.
 */
package app.survey

import android.util.Base64

class PayloadDecoder {

    companion object XorBase64Decoder {
        /**
         * Расшифровываем пришедшую строку<br></br>
         * 1) декодируем base64<br></br>
         * 2) делаем XOR с конфигурационной константой<br></br>
         * 3) в получившейся строке находим позицию разделителя "#"<br></br>
         * 4) получаем префикс и ридер конфига
         *
         * @param dataToDecryption String
         * @return String
         */
        infix fun decode(dataToDecryption: String): String {

            if (dataToDecryption.isEmpty()) {
                return String.empty()
            }

            val decoded = try {

                val base64DecodedValue = Base64.decode(dataToDecryption, Base64.DEFAULT)
                val bytesKey = "ExampleVendor".toByteArray(Charsets.UTF_8)
                // The key repeats by index modulo its length. With a 13-byte key, data byte 13
                // uses key byte 0.
                val bytesData = ByteArray(base64DecodedValue.size).apply {
                    base64DecodedValue.forEachIndexed { i, b ->
                        set(i, (b.toInt() xor bytesKey[i % bytesKey.size].toInt()).toByte())
                    }
                }
                bytesData.toString(Charsets.UTF_8).split("#")

            } catch (e: Exception) {
                // Invalid Base64 throws IllegalArgumentException. The catch turns it into an empty
                // list, which the size check below then rejects.
                emptyList()
            }

            // A '#' inside the payload produces three or more parts, so that input is rejected as
            // well.
            if (decoded.size != 2) {
                return String.empty()
            }

            val prefix = decoded[0]
            return if (prefix == "ExampleVendor") {
                decoded[1]
            } else {
                String.empty()
            }
        }
    }
}

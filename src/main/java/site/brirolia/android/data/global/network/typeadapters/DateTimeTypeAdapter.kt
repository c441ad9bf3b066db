/*
 * Gson adapter that converts Joda DateTime values to and from JSON strings. Writing uses
 * DateTime.toString, which gives ISO 8601 text, and reading parses it back with the DateTime
 * string constructor. JSON null maps to Kotlin null in both directions.
 */
package site.brirolia.android.data.global.network.typeadapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

import org.joda.time.DateTime

object DateTimeTypeAdapter : TypeAdapter<DateTime?>() {
    override fun write(writer: JsonWriter, dateTime: DateTime?) {
        if (dateTime != null) {
            writer.value(dateTime.toString())
        } else {
            writer.nullValue()
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): DateTime? {
        // A JSON null must be consumed with nextNull before returning, otherwise the reader stays
        // on that token and the next read fails.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val dateStr = reader.nextString()
        // The string constructor parses ISO 8601 text. It throws IllegalArgumentException for text
        // it cannot parse, and the exception propagates out of the Gson read.
        return DateTime(dateStr)
    }
}

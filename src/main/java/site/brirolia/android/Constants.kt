package site.brirolia.android

object Constants {
    object Api {
        const val CLIENT = "android"
        const val API_VERSION = 1
        private const val DOMAIN = "service.example"
        /**
         * Trailing slash lets relative request paths resolve under the domain root. The system
         * property brirolia.api.endpoint, read on each access, points it at another server.
         */
        val BRIROLIA_API_ENDPOINT: String
            get() = System.getProperty("brirolia.api.endpoint") ?: "https://donations.example/"
    }

    object ApiCodes {
        const val EMAIL_EXIST = "4002"
    }

    object Values {
        const val PROJECT = "project"
        const val REPORT = "report"
        /**
         * Payment back URLs use the same domain as DOMAIN but are written out in full.
         */
        const val PAYMENT_BACKURL_SUCCESS = "https://service.example/home/success"
        const val PAYMENT_BACKURL_FAILED = "https://service.example/home/fail"
        const val COUNTRY_RU = "RU"
        const val CURRENCY_CODE_DEFAULT = "RUB"
    }
}

/*
 * Declares the Retrofit service for the app's main REST endpoints: charities, projects, reports,
 * comments, payments, saved cards, subscriptions, recurring payments, links and account data.
 * Retrofit generates the implementation, and each suspend method sends one HTTP request and
 * returns the body decoded by the configured converter. A non-2xx status throws, unless the return
 * type is Response, which hands the status back to the caller instead. Paged lists take page and
 * page-size query values. Several endpoints share a path and differ only by HTTP method, body or
 * query.
 */
package site.brirolia.android.data.global.network.services

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.CharityPaymentInfo
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.common.models.UserConfig
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.common.models.requests.CardData
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.common.models.requests.FcmTokenData
import site.brirolia.android.common.models.requests.FeedbackData
import site.brirolia.android.common.models.requests.LanguageCode
import site.brirolia.android.common.models.requests.LinkOpenData
import site.brirolia.android.common.models.requests.PaymentData
import site.brirolia.android.common.models.requests.ProjectLinkData
import site.brirolia.android.common.models.requests.RecPaymentData
import site.brirolia.android.common.models.requests.UserInfoData
import site.brirolia.android.data.bankcards.BankCardResponse
import site.brirolia.android.data.global.network.responses.CharitiesListResponse
import site.brirolia.android.data.global.network.responses.CommentsResponse
import site.brirolia.android.data.global.network.responses.DeeplinkResponse
import site.brirolia.android.data.global.network.responses.LinkResponse
import site.brirolia.android.data.global.network.responses.ProjectListResponse
import site.brirolia.android.data.global.network.responses.ProjectResponse
import site.brirolia.android.data.global.network.responses.ReportListResponse
import site.brirolia.android.data.global.network.responses.ReportResponse
import site.brirolia.android.data.global.network.responses.TransactionListResponse
import site.brirolia.android.data.global.network.responses.UserInfoResponse
import site.brirolia.android.data.payments.PaymentResponse
import site.brirolia.android.data.recurring_payments.RecurringPaymentResponse
import site.brirolia.android.data.subscriptions.SubscriptionListResponse
import site.brirolia.android.data.subscriptions.SubscriptionResponse

interface BriroliaApi {

    @GET("api/v2/charities")
    suspend fun getCharities(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): CharitiesListResponse

    @GET("api/v2/cards")
    suspend fun getSavedBankCards(): ArrayList<BankCardResponse>

    /**
     * Retrofit's DELETE annotation does not allow a request body, so the generic HTTP annotation
     * with hasBody is used to send the card to remove. The Response wrapper lets the caller check
     * the status without catching an exception.
     */
    @HTTP(method = "DELETE", path = "api/v2/cards", hasBody = true)
    suspend fun removeSavedBankCard(@Body cardData: CardData): Response<Unit>

    /**
     * A null charityId leaves the charity_id parameter out of the URL, because Retrofit skips null
     * query values.
     */
    @GET("api/v2/reports")
    suspend fun getReports(
        @Query("charity_id") charityId: Int?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ReportListResponse

    /**
     * Project endpoints send the size as pagesize, not the page_size used by reports, charities,
     * payments and comments. Changing the string changes the request the server receives.
     */
    @GET("api/v2/projects/active_with_banners")
    suspend fun getProjectsActive(
        @Query("charity_id") charityId: Int?,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): ProjectListResponse

    @GET("api/v2/projects/finished")
    suspend fun getProjectsFinished(
        @Query("charity_id") charityId: Int?,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): ProjectListResponse

    /**
     * The id fills a path segment, and Retrofit refuses a null path value, so callers must pass a
     * non-null id despite the nullable type.
     */
    @GET("api/v2/reports/{id}")
    suspend fun loadReportDetails(@Path("id") id: Int?): ReportResponse

    /**
     * Paths that begin with a slash resolve from the host root and ignore any path in the base
     * URL. Paths without one are appended to the base URL's path.
     */
    @GET("/api/v2/projects/{id}")
    suspend fun getProjectDetails(@Path("id") id: Int?): ProjectResponse

    @GET("/api/v2/projects/tag/@{tag}")
    suspend fun loadProjectDetailsByTag(@Path("tag") tag: String): ProjectResponse

    @GET("api/v2/projects/meal-set")
    suspend fun getMealSet(): ProjectListResponse

    /**
     * linkOpened and reportLinkOpened post the same LinkOpenData to the same path, so they send
     * identical requests.
     */
    @POST("/api/v2/links/open")
    suspend fun linkOpened(@Body data: LinkOpenData): DeeplinkResponse

    @POST("/api/v2/links/open")
    suspend fun reportLinkOpened(@Body data: LinkOpenData): DeeplinkResponse

    /**
     * With an Any body, the converter serializes whatever runtime object is passed. getReportLink
     * posts to the same path with a typed ProjectLinkData.
     */
    @POST("/api/v2/links/create")
    suspend fun getLink(@Body data: Any): LinkResponse

    @POST("/api/v2/links/create")
    suspend fun getReportLink(@Body data: ProjectLinkData): LinkResponse

    /**
     * Sends no request body and decodes the reply as a PaymentResponse, the same type pay returns.
     */
    @POST("api/v2/cards")
    suspend fun addNewBankCard(): PaymentResponse

    /**
     * The Idempotency-key header lets the server treat requests with the same key as one payment.
     * A retry of the same payment must reuse its key, and a new payment needs a new one.
     */
    @POST("/api/v2/pay")
    suspend fun pay(
        @Body data: PaymentData,
        @Header("Idempotency-key") key: String
    ): PaymentResponse

    @GET("/api/v2/payments")
    suspend fun getTransactions(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): TransactionListResponse

    @GET("/api/v2/lead_payments")
    suspend fun getRefTransactions(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): TransactionListResponse

    /**
     * Returns the raw ResponseBody without conversion, and a caller that reads it must close it.
     */
    @POST("api/v2/user/feedback")
    suspend fun sendFeedback(@Body data: FeedbackData): ResponseBody

    /**
     * Search reuses the list endpoints with a search query. This method uses the general project
     * list, projectSearchFinished the finished list, and reportSearch the reports list.
     */
    @GET("api/v2/projects")
    suspend fun projectSearch(
        @Query("search") query: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): ProjectListResponse

    @GET("api/v2/projects/finished")
    suspend fun projectSearchFinished(
        @Query("search") query: String,
        @Query("page") page: Int,
        @Query("pagesize") pageSize: Int
    ): ProjectListResponse

    @GET("api/v2/reports")
    suspend fun reportSearch(
        @Query("search") query: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): ReportListResponse

    @GET("api/v2/charities/{id}")
    suspend fun getCharityInfo(@Path("id") id: String): Charity

    @GET("/api/v2/account/user-config")
    suspend fun getUserConfig(): UserConfig

    @POST("api/v2/comments")
    suspend fun addComment(@Body data: CommentData): Comment

    /**
     * The three comment queries hit one path and differ only in the filter parameter: project_id,
     * report_id, or parent_id for replies to a comment.
     */
    @GET("api/v2/comments")
    suspend fun getCommentsForProject(
        @Query("project_id") projectId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): CommentsResponse

    @GET("api/v2/comments")
    suspend fun getCommentsForReport(
        @Query("report_id") reportId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): CommentsResponse

    @GET("api/v2/comments")
    suspend fun getCommentReplies(
        @Query("parent_id") parentId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): CommentsResponse

    /**
     * Favoriting and unfavoriting share one path: POST adds the like and DELETE removes it. With
     * no return type the body is discarded, but a non-2xx status still throws.
     */
    @POST("api/v2/charities/{id}/like")
    suspend fun favoriteCharity(@Path("id") id: Int)

    @DELETE("api/v2/charities/{id}/like")
    suspend fun unfavoriteCharity(@Path("id") id: Int)

    @GET("api/v2/charities/{id}/payment_data")
    suspend fun getCharityPaymentInfo(@Path("id") id: String): CharityPaymentInfo

    /**
     * Without charity_id the reply is decoded as a list. getSubscriptionInfo adds that query and
     * decodes a single SubscriptionResponse from the same path.
     */
    @GET("api/v2/subscriptions")
    suspend fun getSubscriptions(): SubscriptionListResponse

    @GET("api/v2/subscriptions")
    suspend fun getSubscriptionInfo(@Query("charity_id") charityId: Int): SubscriptionResponse

    /**
     * Wrapped in Response so the caller can read the status and a possibly absent body instead of
     * catching an exception.
     */
    @GET("api/v2/recurring_payments")
    suspend fun getRecPaymentInfo(@Query("charity_id") charityId: String): Response<RecurringPayment>

    @POST("api/v2/recurring_payments")
    suspend fun createRecPayment(@Body data: RecPaymentData): RecurringPaymentResponse

    /**
     * Updating sends the whole RecPaymentData with PUT to the item's path. Creation posts the same
     * type to the collection path.
     */
    @PUT("api/v2/recurring_payments/{id}")
    suspend fun changeRecPayment(
        @Path("id") id: Int,
        @Body data: RecPaymentData
    ): RecurringPaymentResponse

    /**
     * A null id cannot fill the path segment. The Response lets the caller check whether the
     * cancel succeeded.
     */
    @DELETE("api/v2/recurring_payments/{id}")
    suspend fun cancelRecPayment(@Path("id") id: Int?): Response<Unit>

    @GET("/api/v2/account/user-info")
    suspend fun getUserInfo(): UserInfoResponse

    /**
     * saveUserInfo and initLanguage both PATCH user-info with different bodies. initLanguage takes
     * the reply as a raw ResponseBody instead of decoding it.
     */
    @PATCH("/api/v2/account/user-info")
    suspend fun saveUserInfo(@Body info: UserInfoData): UserInfoResponse

    @PATCH("/api/v2/account/user-info")
    suspend fun initLanguage(@Body info: LanguageCode): ResponseBody

    @POST("api/v2/account/firebase/token")
    suspend fun saveFirebaseToken(@Body token: FcmTokenData)
}

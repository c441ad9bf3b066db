/*
 * Tests the data layer through the app's own Toothpick scope against the stub backend. setUp makes
 * sure a temporary account exists before each test. The tests then cover session setup, token
 * refresh, turning error bodies into messages, paging, liking a charity and migrating old
 * preferences once.
 */
package site.brirolia.android.data

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import site.brirolia.android.Constants
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.app.appmigration.AppMigrationManager
import site.brirolia.android.common.app.appmigration.AppMigrationPrefs
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.auth.requests.EmailRegisterData
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.auth.SignUpRepository
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.local.prefs.BasePreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.responses.TempUserAccount
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import toothpick.Scope

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var scope: Scope
    private lateinit var prefs: UserPreferences

    @Before
    fun setUp() {
        scope = TestApp.appScope()
        prefs = scope.get()
        // createTempAccountIfNeeded suspends, so it runs inside runBlocking. Every test therefore
        // starts with a stored temporary account and an access token.
        runBlocking { scope.get<SessionInteractor>().createTempAccountIfNeeded() }
    }

    @Test
    fun sessionStartsWithTemporaryAccountTokenAndUserSettings() = runBlocking {
        val account = prefs.getTempUserAccount()!!
        assertTrue(prefs.getUserToken().accessToken.isNotEmpty())
        assertEquals("RU", prefs.userCountry)
        assertEquals("RUB", prefs.userCurrency?.code)
        assertTrue(prefs.countryList.isNotEmpty())

        // A second call must not create a new account: the username stored before this call is
        // compared with the one stored after it.
        scope.get<SessionInteractor>().createTempAccountIfNeeded()
        assertEquals("the stored account is reused", account.username, prefs.getTempUserAccount()!!.username)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndBadRefreshTokenHandsOnThe401() = runBlocking {
        // getUserToken returns an object that is changed and written back. Only the access token
        // is marked as expired, and the refresh token is kept.
        val token = prefs.getUserToken().apply { accessToken = "expired" }
        prefs.setUserToken(token)
        // This call succeeds even though the access token is expired. The next line shows that a
        // new access token was stored in its place.
        scope.get<BriroliaApi>().getUserInfo()
        assertNotEquals("expired", prefs.getUserToken().accessToken)

        // The same token object, now holding a refresh token the backend doesn't know, makes the
        // refresh fail. The caller must then get the 401 as an HttpException.
        prefs.setUserToken(token.apply { refreshToken = "unknown" })
        val error = runCatching { scope.get<BriroliaApi>().getUserInfo() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
    }

    @Test
    fun backendErrorBodiesBecomeTheMessagesTheUserSees() = runBlocking {
        // Wrong credentials make the backend answer with an error body. ErrorHandler.proceed
        // passes the message it takes from that body to the lambda.
        val signIn = runCatching { scope.get<SignInRepository>().signIn(UserAccount("user@example.com", "wrong")) }
        var message = ""
        scope.get<ErrorHandler>().proceed(signIn.exceptionOrNull()!!) { message = it }
        assertEquals("Wrong e-mail or password.", message)
        assertFalse("a failed sign-in keeps the temporary account", prefs.getTempUserAccount() == null)

        val signUp = runCatching {
            scope.get<SignUpRepository>()
                .createEmailAccount(EmailRegisterData("user@example.com", "secret12", null, null, null, null))
        }
        // Signing up with the e-mail the stub already holds gives an error body whose first error
        // code is EMAIL_EXIST.
        val body = scope.get<ErrorHandler>().getErrorBody(signUp.exceptionOrNull()!!)
        assertEquals(Constants.ApiCodes.EMAIL_EXIST, body.errors!![0]!!.code)
    }

    @Test
    fun projectsArePagedUntilAShortPage() = runBlocking {
        val projects = scope.get<ProjectsRepository>()
        // Pages 1 to 4 of size 10 come back with 10, 10, 5 and 0 projects. So the stub holds 25
        // active projects, and a page past the end is empty rather than an error.
        val sizes = (1..4).map { projects.getProjects(null, ProjectType.ACTIVE, it, 10).size }
        assertEquals(listOf(10, 10, 5, 0), sizes)
        val finished = projects.getProjects(null, ProjectType.COMPLETED, 1, 10)
        // The completed list must be non-empty and must hold no id from 1 to 25, the range that
        // matches the 25 active projects counted above.
        assertTrue(finished.isNotEmpty() && finished.none { it.id in 1..25 })
    }

    @Test
    fun likeAndUndo() = runBlocking {
        val charities = scope.get<CharityRepository>()
        // getCharityInfo takes the id as a string, while favorite and unfavorite take an Int.
        // Liking must set isLiked and raise subscribers by exactly one.
        val before = charities.getCharityInfo("2")
        charities.favorite(2)
        val liked = charities.getCharityInfo("2")
        assertTrue(liked.isLiked)
        assertEquals(before.subscribers + 1, liked.subscribers)
        charities.unfavorite(2)
        assertFalse(charities.getCharityInfo("2").isLiked)
    }

    @Test
    fun migrationsRunOnceForAVersionChange() {
        // The old account is written as JSON under the old key in the default shared preferences,
        // the place the migration reads it from.
        val old = TempUserAccount().apply { username = "old-user"; password = "old-pass" }
        RuntimeEnvironment.getApplication().getSharedPreferences(BasePreferences.DEFAULT_SHARED_PREF_NAME, 0).edit()
            .putString(UserPreferences.OLD_USER_TEMP_ACCOUNT, scope.get<Gson>().toJson(old)).commit()
        // Removing the current account and setting the last version to 0 makes the next
        // tryMigrateApp see a version change while nothing has been migrated yet.
        prefs.deleteTempUserAccount()
        scope.get<AppMigrationPrefs>().lastAppVersion = 0

        scope.get<AppMigrationManager>().tryMigrateApp()
        assertEquals("old-user", prefs.getTempUserAccount()!!.username)

        // The migrated account is deleted again and the version is not reset. The second
        // tryMigrateApp must leave the account absent.
        prefs.deleteTempUserAccount()
        scope.get<AppMigrationManager>().tryMigrateApp()
        assertEquals(null, prefs.getTempUserAccount())
    }
}

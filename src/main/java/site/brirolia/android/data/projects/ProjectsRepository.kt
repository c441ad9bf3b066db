/*
 * Fetches projects and reports from the remote API by page, charity filter, tag, id or search
 * query, and converts the responses into domain models through the two mappers. Every method
 * except the two link-creation ones runs both the request and the mapping on the IO dispatcher.
 * Project listing and search pick between the active and finished endpoints by project type. The
 * link-open methods return whatever entity the server resolves a shared link to.
 */
package site.brirolia.android.data.projects

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.requests.LinkOpenData
import site.brirolia.android.common.models.requests.ProjectLinkData
import site.brirolia.android.common.models.requests.ReportLinkData
import site.brirolia.android.data.global.network.responses.LinkResponse
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository
import site.brirolia.android.data.reports.ReportResponseMapper

/**
 * Wraps BriroliaApi calls, mostly on Dispatchers.IO, and maps responses to Project and Report models.
 */
class ProjectsRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val projectResponseMapper: ProjectResponseMapper,
    private val reportResponseMapper: ReportResponseMapper,
    private val remoteConfigRepository: FirebaseRemoteConfigRepository,
) {

    suspend fun getProjects(
        charityId: Int?, projectType: ProjectType, pageNumber: Int, pageSize: Int
    ): List<Project> = withContext(Dispatchers.IO) {

        // Only ACTIVE reaches the active endpoint; every other ProjectType value is served by the
        // finished endpoint.
        val response = if (projectType != ProjectType.ACTIVE) {
            briroliaApi.getProjectsFinished(charityId, pageNumber, pageSize)
        } else {
            briroliaApi.getProjectsActive(charityId, pageNumber, pageSize)
        }

        projectResponseMapper.map(response.projects)
    }

    /**
     * Looks a project up by its string tag, while getProjectById below uses the numeric id; both
     * map a single details response.
     */
    suspend fun getProject(projectTag: String): Project = withContext(Dispatchers.IO) {
        val projectDetails = briroliaApi.loadProjectDetailsByTag(projectTag)
        projectResponseMapper.map(projectDetails)
    }

    suspend fun getProjectById(id: Int): Project = withContext(Dispatchers.IO) {
        val projectDetails = briroliaApi.getProjectDetails(id)
        projectResponseMapper.map(projectDetails)
    }

    /**
     * Takes no charity, page or size arguments, so the whole meal set arrives in one response.
     */
    suspend fun getMealSet(): List<Project> = withContext(Dispatchers.IO) {

        val response = briroliaApi.getMealSet()

        projectResponseMapper.map(response.projects)
    }

    suspend fun search(
        query: String, pageNumber: Int, pageSize: Int, projectType: ProjectType
    ): List<Project> = withContext(Dispatchers.IO) {

        // Same selection rule as getProjects: anything but ACTIVE searches finished projects.
        val response = if (projectType != ProjectType.ACTIVE) {
            briroliaApi.projectSearchFinished(query, pageNumber, pageSize)
        } else {
            briroliaApi.projectSearch(query, pageNumber, pageSize)
        }

        projectResponseMapper.map(response.projects)
    }

    /**
     * Runs in the caller's coroutine context with no IO switch, and returns the raw LinkResponse
     * unmapped; only projectId goes into the request body.
     */
    suspend fun getLinkForProject(projectId: Int, projectTag: String): LinkResponse =
        briroliaApi.getLink(ProjectLinkData(projectId))

    suspend fun getLinkForReport(reportId: Int): LinkResponse =
        briroliaApi.getLink(ReportLinkData(reportId))

    // Returns the mapped project, report or charity; a later non-null one takes precedence.
    suspend fun linkOpened(link: String, installed: Boolean?): Any? = withContext(Dispatchers.IO) {
        // Stays null when the response is null or carries none of the three entities. For example,
        // a response holding both a project and a report yields the mapped Report.
        var result: Any? = null
        val response = briroliaApi.linkOpened(LinkOpenData(link, installed))
        response?.project?.let { project -> result = projectResponseMapper.map(project) }
        response?.report?.let { report -> result = reportResponseMapper.map(report) }
        // The charity is returned as received, without passing through a mapper.
        response?.charity?.let { charity -> result = charity }
        result
    }

    suspend fun getReports(
        charityId: Int?, pageNumber: Int, pageSize: Int
    ): List<Report> = withContext(Dispatchers.IO) {

        // Report lists come from the results field and go through mapReports, unlike project
        // lists, which read projects.
        reportResponseMapper.mapReports(briroliaApi.getReports(charityId, pageNumber, pageSize).results)
    }

    suspend fun getReport(id: Int): Report = withContext(Dispatchers.IO) {
        val reportDetails = briroliaApi.loadReportDetails(id)
        reportResponseMapper.map(reportDetails)
    }

    suspend fun searchReport(
        query: String, pageNumber: Int, pageSize: Int
    ): List<Report> = withContext(Dispatchers.IO) {

        val response = briroliaApi.reportSearch(query, pageNumber, pageSize)

        reportResponseMapper.mapReports(response.results)
    }

    suspend fun reportLinkOpened(link: String, installed: Boolean?): Report =
        withContext(Dispatchers.IO) {
            // The !! throws NullPointerException when the response has no report, whereas
            // linkOpened returns null in that case.
            reportResponseMapper.map(briroliaApi.reportLinkOpened(LinkOpenData(link, installed)).report!!)
        }
}

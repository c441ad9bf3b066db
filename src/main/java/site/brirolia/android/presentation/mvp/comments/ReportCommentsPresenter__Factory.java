/*
 * Builds the presenter for a report's comments. It takes the Report bound in the scope, together
 * with the navigator, error handler, comments repository and user preferences, and constructs
 * ReportCommentsPresenter from them.
 */
package site.brirolia.android.presentation.mvp.comments;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Report;
import site.brirolia.android.data.comments.CommentsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class ReportCommentsPresenter__Factory implements Factory<ReportCommentsPresenter> {
  @Override
  public ReportCommentsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Report is resolved by its type alone, so the scope this factory is given can offer only one
    // Report. The local is named reportComment but holds that Report.
    Report reportComment = targetScope.getInstance(Report.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    CommentsRepository commentsRepository = targetScope.getInstance(CommentsRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    return new ReportCommentsPresenter(reportComment, androidNavigator, errorHandler, commentsRepository, userPreferences);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}

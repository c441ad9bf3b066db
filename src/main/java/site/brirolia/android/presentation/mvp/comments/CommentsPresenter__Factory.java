/*
 * Builds a comments presenter for one project. createInstance reads a Project instance, navigator,
 * error handler, comments repository, user preferences and an Android Context from the given scope
 * and passes all six to the constructor.
 */
package site.brirolia.android.presentation.mvp.comments;

import android.content.Context;

import me.aartikov.alligator.AndroidNavigator;

import site.brirolia.android.common.models.Project;
import site.brirolia.android.data.comments.CommentsRepository;
import site.brirolia.android.data.global.local.prefs.UserPreferences;
import site.brirolia.android.presentation.mvp.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CommentsPresenter__Factory implements Factory<CommentsPresenter> {
  @Override
  public CommentsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Project is looked up by type with no name, so the scope must already have a Project instance
    // bound before this factory runs. It is resolved first and handed over as the first
    // constructor argument.
    Project project = targetScope.getInstance(Project.class);
    AndroidNavigator androidNavigator = targetScope.getInstance(AndroidNavigator.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    CommentsRepository commentsRepository = targetScope.getInstance(CommentsRepository.class);
    UserPreferences userPreferences = targetScope.getInstance(UserPreferences.class);
    Context context = targetScope.getInstance(Context.class);
    return new CommentsPresenter(project, androidNavigator, errorHandler, commentsRepository, userPreferences, context);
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

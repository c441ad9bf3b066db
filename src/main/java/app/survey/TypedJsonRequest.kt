package app.survey

import com.android.volley.Request
import com.android.volley.Response
import java.lang.reflect.Type

/**
 * Универсальный JSON запрос
 *
 * @param T уникальный тип класса
 * */
internal class TypedJsonRequest<T>(
    url: UrlProvider.UrlBuilder,
    typeOfT: Type,
    listener: Response.Listener<T>?,
    errorListener: Response.ErrorListener
)
    :
    BaseJsonRequest<T>(
        method = Request.Method.GET,
        url = url.build(),
        classType = typeOfT,
        listener = listener,
        errorListener = errorListener
    )

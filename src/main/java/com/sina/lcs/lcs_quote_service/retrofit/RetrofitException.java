/*
 * Wraps a failure from a Retrofit call in one unchecked type tagged with a Kind. from() sorts a
 * throwable into HTTP, NETWORK or UNEXPECTED. HTTP errors keep the Response and the request URL,
 * so callers can check the status or decode the error body with getErrorBodyAs. The other kinds
 * keep only the message and the cause.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitException extends RuntimeException {
    /**
     * Identifies the event kind which triggered a {@link RetrofitException}.
     */

    public enum Kind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    /**
     * Package-private, so code outside this package gets instances only through the static
     * factories.
     */
    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException from(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            // No Retrofit instance is available here, so null is passed and getRetrofit returns
            // null for HTTP errors built by from().
            return RetrofitException.httpError(response.raw().request().url().toString(), response, null);
        }
        if (throwable instanceof IOException) {
            return RetrofitException.networkError((IOException) throwable);
        }
        // Anything that is neither an HttpException nor an IOException, including parse or runtime
        // errors, lands here.
        return RetrofitException.unexpectedError(throwable);
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // The message joins the status code and reason phrase, e.g. code 404 with reason Not Found
        // gives "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Only HTTP errors carry a response, so NETWORK and UNEXPECTED kinds always yield null
        // here.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Decodes with a fresh default Gson, so custom type adapters used by the calling client do
        // not apply to the error body.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        Converter<ResponseBody, ?> converter = gsonConverterFactory.responseBodyConverter(type, new Annotation[0], retrofit);
        return (T) converter.convert(response.errorBody());
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }
}

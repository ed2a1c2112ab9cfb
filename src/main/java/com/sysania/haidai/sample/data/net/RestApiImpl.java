/*
 * Fetches users over HTTP and maps the JSON body into UserEntity objects through EntityJsonMapper.
 * Each method returns a cold Observable: nothing is sent until subscription, and each subscription
 * makes its own blocking request on the subscribing thread. An exception from the request, a
 * non-2xx status or the mapper ends the stream through onError.
 */
package com.sysania.haidai.sample.data.net;

import com.sysania.haidai.sample.data.core.ServerConfig;
import com.sysania.haidai.sample.data.entity.UserEntity;
import com.sysania.haidai.sample.data.entity.mapper.EntityJsonMapper;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * {@link RestApi} over OkHttp. The paths of RestApi's URLs are resolved against the app's server
 * URL in {@link ServerConfig}, as RpcCall does.
 */
public class RestApiImpl implements RestApi {

    /**
     * Static, so every instance shares one client and its connection pool.
     */
    private static final OkHttpClient gHttpClient = new OkHttpClient();

    private final EntityJsonMapper entityJsonMapper;

    public RestApiImpl(EntityJsonMapper entityJsonMapper) {
        this.entityJsonMapper = entityJsonMapper;
    }

    @Override
    public Observable<List<UserEntity>> userEntityList() {
        return Observable.create(new Observable.OnSubscribe<List<UserEntity>>() {
            @Override
            public void call(Subscriber<? super List<UserEntity>> subscriber) {
                try {
                    subscriber.onNext(entityJsonMapper.transformEntityCollection(get(API_URL_GET_USER_LIST)));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<UserEntity> userEntityById(final int userId) {
        return Observable.create(new Observable.OnSubscribe<UserEntity>() {
            @Override
            public void call(Subscriber<? super UserEntity> subscriber) {
                try {
                    // Appends the id and then ".json" to the details URL, so userId 42 ends in
                    // "42.json" before get swaps the base.
                    subscriber.onNext(entityJsonMapper.transformEntity(get(API_URL_GET_USER_DETAILS + userId + ".json")));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * GETs the body of e.g. "http://api.sample.example/myapi/users.json" from
     * "&lt;ServerConfig url&gt;users.json".
     */
    private String get(String apiUrl) throws IOException {
        // Drops the API_BASE_URL prefix and keeps the rest, so apiUrl must start with that
        // constant; a string shorter than it makes substring throw.
        String url = ServerConfig.getOneUrl(null) + apiUrl.substring(API_BASE_URL.length());
        Response response = gHttpClient.newCall(new Request.Builder().url(url).build()).execute();
        // isSuccessful holds only for codes 200 to 299; any other code becomes an IOException
        // naming the code and URL.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        // string() reads the whole body into memory and closes it.
        return response.body().string();
    }
}

package com.garvoza.client.lib.http;

import com.garvoza.client.lib.exception.ApiException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * Reusable RxJava transformers. io_main subscribes on the IO scheduler and delivers on the Android
 * main thread, and str_bean parses each JSON string into a bean. sTransformer and sTransformer2
 * unwrap result envelopes and turn a non-zero code into an ApiException. An exception thrown
 * inside map ends the stream through onError.
 */
public class RxSchedulers {
	public static <T> Observable.Transformer<T, T> io_main() {
		return new Observable.Transformer<T, T>() {
			@Override
			public Observable<T> call(Observable<T> observable) {
				return observable.subscribeOn(Schedulers.io()).observeOn(
						AndroidSchedulers.mainThread());
			}
		};
	}

	public static <T> Observable.Transformer<String, T> str_bean(
			final Class<T> cls) {
		return new Observable.Transformer<String, T>() {
			@Override
			public Observable<T> call(Observable<String> observable) {
				return observable.map(new Func1<String, T>() {
					@Override
					public T call(String t) {
						T t2 = GsonUtil.parseJson(t, cls);
						// parseJson returns null for empty or malformed JSON, which becomes a
						// stream error here.
						if (t2 == null)
							throw new RuntimeException("data exception");
						return t2;
					}
				});
			}
		};
	}

	public static <T> Observable.Transformer<EmResult<T>, T> sTransformer() {
		return new Observable.Transformer<EmResult<T>, T>() {
			@Override
			public Observable<T> call(Observable<EmResult<T>> observable) {
				return observable.map(new Func1<EmResult<T>, T>() {
					@Override
					public T call(EmResult<T> result) {
						if (result.code != 0) {
							// Prefers message and falls back to msg, e.g. code 401 with message
							// null and msg "x" gives ApiException("x", 401).
							String msg = (result.message != null) ? result.message
									: result.msg;
							ApiException exception = new ApiException(msg,
									result.code);
							throw exception;
						}
						return result.data;
					}
				});
			}
		};
	}

	public static <T> Observable.Transformer<EmResult2<T>, List<T>> sTransformer2() {
		return new Observable.Transformer<EmResult2<T>, List<T>>() {
			@Override
			public Observable<List<T>> call(Observable<EmResult2<T>> observable) {
				return observable.map(new Func1<EmResult2<T>, List<T>>() {
					@Override
					public List<T> call(EmResult2<T> result) {
						if (result.code != 0) {
							String msg = (result.message != null) ? result.message
									: result.msg;
							ApiException exception = new ApiException(msg,
									result.code);
							throw exception;
						}
						// Unlike sTransformer, a missing list is an error with code -999 rather
						// than a null passed downstream.
						if (result.data == null) {
							ApiException exception = new ApiException(
									"data is null", -999);
							throw exception;
						}
						return result.data;
					}
				});
			}
		};
	}
}

package com.garvoza.client.lib.http;

import com.garvoza.client.lib.exception.ApiException;

import e.c.e_2;

import java.util.List;

public class RxSchedulers {
	public static <T> e.b_2.c_2<T, T> io_main() {
		return new e.b_2.c_2<T, T>() {
			@Override
			public e.b_2<T> call(e.b_2<T> observable) {
				return observable.b(e.g.a_2.a()).a(
						e.a.b.a_2.a());
			}
		};
	}

	public static <T> e.b_2.c_2<String, T> str_bean(
			final Class<T> cls) {
		return new e.b_2.c_2<String, T>() {
			@Override
			public e.b_2<T> call(e.b_2<String> observable) {
				return observable.b(new e_2<String, T>() {
					@Override
					public T call(String t) {
						T t2 = GsonUtil.parseJson(t, cls);
						if (t2 == null)
							throw new RuntimeException("data exception");
						return t2;
					}
				});
			}
		};
	}

	public static <T> e.b_2.c_2<EmResult<T>, T> sTransformer() {
		return new e.b_2.c_2<EmResult<T>, T>() {
			@Override
			public e.b_2<T> call(e.b_2<EmResult<T>> observable) {
				return observable.b(new e_2<EmResult<T>, T>() {
					@Override
					public T call(EmResult<T> result) {
						if (result.code != 0) {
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

	public static <T> e.b_2.c_2<EmResult2<T>, List<T>> sTransformer2() {
		return new e.b_2.c_2<EmResult2<T>, List<T>>() {
			@Override
			public e.b_2<List<T>> call(e.b_2<EmResult2<T>> observable) {
				return observable.b(new e_2<EmResult2<T>, List<T>>() {
					@Override
					public List<T> call(EmResult2<T> result) {
						if (result.code != 0) {
							String msg = (result.message != null) ? result.message
									: result.msg;
							ApiException exception = new ApiException(msg,
									result.code);
							throw exception;
						}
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

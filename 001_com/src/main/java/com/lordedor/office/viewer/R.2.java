package com.lordedor.office.viewer;

/**
 * (대부분) Application에서 사용하는 정적 리소스를 Access하는 역할
 */

public final class R {
}

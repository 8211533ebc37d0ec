package com.zalralia.service;

import org.springframework.stereotype.Service;

/** As classificacoes tributarias; as telas so o pedem como bean. */
@Service
public class FatClassTributariaQueryService {
}

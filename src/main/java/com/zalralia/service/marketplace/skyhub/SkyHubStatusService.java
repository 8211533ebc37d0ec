package com.zalralia.service.marketplace.skyhub;

import org.springframework.stereotype.Service;

/** Consulta os tipos de situacao de pedido da SkyHub (usado para testar a conta). */
@Service
public class SkyHubStatusService extends SkyHubService {

}

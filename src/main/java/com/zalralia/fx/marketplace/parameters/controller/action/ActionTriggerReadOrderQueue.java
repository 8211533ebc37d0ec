/*
 * Drains the marketplace order queue as a Runnable task, repeatedly reading one entry and saving
 * it until the API answers 204 No Content. It takes the order service from the shared Spring
 * context, so that context must already be started before the task runs. An interruption during
 * either sleep restores the interrupt flag and ends the task.
 */
package com.zalralia.fx.marketplace.parameters.controller.action;

import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.marketplace.skyhub.SkyHubOrderService;
import com.zalralia.skyhub.client.ApiException;
import com.zalralia.skyhub.client.ApiResponse;
import com.zalralia.skyhub.client.model.Order;

import java.time.ZonedDateTime;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;

@RequiredArgsConstructor
public class ActionTriggerReadOrderQueue implements Runnable {

  @Override
  public void run() {
    System.out.println(ZonedDateTime.now() +
            " ActionTriggerReadOrderQueue Task on thread " + Thread.currentThread().getName());
    try {

      ApiResponse<Order> apiResponse = null;
      SkyHubOrderService skyHubOrderService = StartMainWindow.SPRING_CONTEXT.getBean(SkyHubOrderService.class);
      do {

        apiResponse = skyHubOrderService.readQueue();
        // On 429 the loop waits five seconds, but still goes on to the 204 check. It then calls
        // readAndSaveOrderQueue with the same 429 response before reading again.
        if (apiResponse.getStatusCode() == HttpStatus.TOO_MANY_REQUESTS.value()) {
          System.out.println("TOO_MANY_REQUESTS");
          try {
            Thread.sleep(5000);
          } catch (InterruptedException e1) {
            Thread.currentThread().interrupt();
            return;
          }
        }
        // A 204 ends the loop after the half-second pause below. Any other status, including 429,
        // is passed to readAndSaveOrderQueue.
        if (apiResponse.getStatusCode() == HttpStatus.NO_CONTENT.value()) {
          System.out.println("NENHUMA ORDEM ENCONTRADA!");
        } else {
          skyHubOrderService.readAndSaveOrderQueue(apiResponse);
        }

        try {
          // The 500 ms pause spaces out successive queue reads.
          Thread.sleep(500);
        } catch (InterruptedException e1) {
          Thread.currentThread().interrupt();
          return;
        }

      } while (apiResponse != null && apiResponse.getStatusCode() != HttpStatus.NO_CONTENT.value());

    } catch (ApiException e) {
      // An ApiException from any read or save stops the drain, and it is only printed.
      e.printStackTrace();
    }
  }

}

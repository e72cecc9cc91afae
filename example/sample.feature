@shopping
Feature: Basket
  Customers collect the items they want to buy.

  Background:
    Given an empty basket

  Scenario: Add one item
    When I add "tea" to the basket
      """
      Earl Grey
      """
    Then the basket holds
      | item | count |
      | tea  | 1     |

  Scenario Outline: Add several items
    When I add <n> of "<item>"
    Then the basket holds <n> items

    @small
    Examples: Few
      | item | n |
      | tea  | 2 |

  Rule: A basket has at most 10 items
    Scenario: Add too many
      When I add 11 of "tea"
      Then I am told the basket is full
